package com.fx.ecshop.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fx.ecshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 数量选择器: "-", the count and "+". The buttons move the count by step within minCount and
 * maxCount (-1 means no upper bound); setCount itself takes any value and tells the listeners.
 */
public class ItemCountView extends LinearLayout {

    private TextView countText;
    private int count = 1;
    private int minCount = 1;
    private int maxCount = -1;
    private int step = 1;
    private List<OnCountChangeListener> listeners = new ArrayList<>();

    public ItemCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_item_count, this, true);
        countText = findViewById(R.id.tv_count);
        countText.setText(String.valueOf(count));
        findViewById(R.id.tv_count_minus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (count - step >= minCount) {
                    setCount(count - step);
                }
            }
        });
        findViewById(R.id.tv_count_plus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxCount == -1 || count + step <= maxCount) {
                    setCount(count + step);
                }
            }
        });
    }

    public int getCount() {
        return count;
    }

    /**
     * Tells the listeners in the order they were added. When one of them sets another count, that
     * nested call has already told every listener, so the rest of this round is skipped.
     */
    public void setCount(int count) {
        this.count = count;
        countText.setText(String.valueOf(count));
        for (OnCountChangeListener listener : new ArrayList<>(listeners)) {
            listener.onCountChanged(count);
            if (this.count != count) {
                break;
            }
        }
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    /**
     * A count above the new cap is brought down to it.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (maxCount != -1 && count > maxCount) {
            setCount(maxCount);
        }
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void addOnCountChangeListener(OnCountChangeListener listener) {
        listeners.add(listener);
    }
}
