/*
 * Keeps seven dispatch rules, one per row, each starting at the code "00". A radio check in a row
 * sets that row's rule to "10" for its am button or to "01" for any other button, and raises the
 * changed flag. getRules joins the seven codes in row order into one string. isChanged tells a
 * caller whether any check has happened since the flag was last cleared with setChanged(false).
 */
package com.fx.ecshop.adapter;

import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fx.ecshop.R;
import com.fx.ecshop.bean.buy.DispatchRule;

import java.util.ArrayList;
import java.util.List;

/**
 * @ PackageName:com.fx.ecshop.adapter
 * @ Description: 派送规则
 */
public class CartFormWeekAdapter extends BaseQuickAdapter<DispatchRule, BaseViewHolder> {
    private String defaultRule = "00";//默认配送规则
    private String amRule = "10";//上午配送
    private String pmRule = "01";//下午配送
    /**
     * The same list is passed to setNewData, and the check handler writes into it at the row's
     * index in mData.
     */
    private List<DispatchRule> rules;
    private boolean changed = false;

    public CartFormWeekAdapter(){
        super(R.layout.item_cart_week_form_type2);
        rules = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            rules.add(new DispatchRule(defaultRule));
        }
        setNewData(rules);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DispatchRule dispatchRule) {
        bindItem(baseViewHolder, dispatchRule);
    }

    protected void bindItem(BaseViewHolder baseViewHolder,DispatchRule dispatchRule){
        RadioGroup dispatchRuleGroup = baseViewHolder.getView(R.id.rg_dispatch_rule);
        dispatchRuleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
               if (id == R.id.rb_rule_am){
                   setChanged(true);
                   rules.get(mData.indexOf(dispatchRule)).setRule(amRule);

               } else {
                   setChanged(true);
                   rules.get(mData.indexOf(dispatchRule)).setRule(pmRule);
               }
            }
        });
    }

    public String getRules() {
        StringBuffer sb = new StringBuffer();
        // Joins the rules in row order; if getRule returns the code that was set, row two on am
        // with the rest at default gives "00100000000000".
        for (int i = 0; i < rules.size(); i++) {
            sb.append(rules.get(i).getRule());
        }
        return sb.toString();
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }


}
