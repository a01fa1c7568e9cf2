// Stand-in for the BRV list library's refresh layout: a plain stand-in that lets the project's code run.
// Java, because view bindings (compiled before Kotlin) name it.
package com.drake.brv;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PageRefreshLayout extends SmartRefreshLayout {
    public PageRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageRefreshLayout onRefresh(Function1<? super PageRefreshLayout, Unit> block) {
        setOnRefreshListener(layout -> block.invoke(this));
        return this;
    }

    // Sets the refreshing state: true starts a refresh, false ends the one running.
    public void refreshing(boolean refreshing) {
        if (refreshing) autoRefresh(); else finishRefresh();
    }
}
