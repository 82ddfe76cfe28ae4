package com.fx.ecshop.bean.buy

/**
 * 配送规则数据构建
 */
class DispatchRule(var rule: String?)
