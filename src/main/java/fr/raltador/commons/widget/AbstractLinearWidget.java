/*
 * Base for compound LinearLayout widgets, with helpers that inflate a layout resource either
 * detached or attached to this view or another container.
 */
package fr.raltador.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class AbstractLinearWidget extends LinearLayout {

    public AbstractLinearWidget(Context context) {
        super(context);
    }

    public AbstractLinearWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Not add view to this view
     * @return view
     */
    protected View loadView(int layoutId) {

        // This view is given as parent only for layout params; the caller must add the returned
        // view itself.
        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(layoutId, this, false);
    }

    protected View loadViewWithAddView(int layoutId) {

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // With attach true, inflate returns the parent it attached to, here this widget or the
        // given container, not the inflated layout's own root.
        return inflater.inflate(layoutId, this, true);
    }


    protected View loadViewWithAddView(int layoutId, ViewGroup container) {

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        return inflater.inflate(layoutId, container, true);
    }


}
