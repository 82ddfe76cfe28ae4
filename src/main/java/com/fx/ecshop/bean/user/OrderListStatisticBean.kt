/*
 * Holds per-status order counts for the long-term, delivery and fetch groups, plus a coupon count.
 * Each count is an Int that starts at zero. The fetch group has no confirm or dispatching count.
 */
package com.fx.ecshop.bean.user

class OrderListStatisticBean {
    var longTermNotPayCount = 0
    var longTermToBeConfirmCount = 0
    var longTermDispingCount = 0
    var longTermToBeCommentCount = 0
    var longTermFinished = 0
    var longTermCancel = 0
    var deliveryNotPayCount = 0
    var deliveryToBeDeliveryCount = 0
    var deliveryDispingCount = 0
    var deliveryToBeCommentCount = 0
    var deliveryFinished = 0
    var deliveryCancel = 0
    var fetchNotPayCount = 0
    var fetchToBeFetchCount = 0
    var fetchToBeCommentCount = 0
    var fetchFinished = 0
    var fetchCancel = 0
    var myCouponCount = 0
}
