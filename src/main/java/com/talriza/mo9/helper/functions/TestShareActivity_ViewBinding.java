/*
 * Binds TestShareActivity's twenty views into its fields. Four display views, the two icons and
 * two message texts, are only looked up and cast. The ten buttons and the six add and close icons
 * are found, cast, stored on the activity and in this object, and given a listener that calls
 * onViewClicked with the clicked view, so one handler serves sixteen sources and must branch on
 * the view. unbind clears the activity's fields first, then uses this object's sixteen references
 * to remove the listeners; it throws if the binding is already cleared.
 */
package com.talriza.mo9.helper.functions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for TestShareActivity: looks up its 20 bound views and sends clicks on
 * btn_1, btn_2, btn_3, btn_4, btn_5, btn_6, btn_7, btn_8, btn_9, btn_10, iv_opinion_add1,
 * iv_opinion_add2, iv_opinion_add3, iv_opinion_close1, iv_opinion_close2, iv_opinion_close3 to
 * onViewClicked(); unbind reverses both.
 */
public class TestShareActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; unbind nulls it so that a second call fails the guard.
     */
    private TestShareActivity target;

    /**
     * One reference per clickable view, btn1View through ivOpinionClose3View; each exists only so
     * unbind can reach the view and drop its listener.
     */
    private View btn1View;

    private View btn2View;

    private View btn3View;

    private View btn4View;

    private View btn5View;

    private View btn6View;

    private View btn7View;

    private View btn8View;

    private View btn9View;

    private View btn10View;

    /**
     * The add and close icons come in three pairs, numbered 1 to 3 in the ids and One to Three in
     * the field names.
     */
    private View ivOpinionAdd1View;

    private View ivOpinionAdd2View;

    private View ivOpinionAdd3View;

    private View ivOpinionClose1View;

    private View ivOpinionClose2View;

    /**
     * Last of the sixteen references; unbind must detach exactly as many listeners as the
     * constructor sets.
     */
    private View ivOpinionClose3View;

    @UiThread
    public TestShareActivity_ViewBinding(TestShareActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * this.target is stored before any lookup, but the listeners never read it; they capture the
     * final parameter directly, so they keep calling the activity until they are removed.
     */
    @UiThread
    public TestShareActivity_ViewBinding(final TestShareActivity target, View source) {
        this.target = target;

        View view;
        // Typed lookups: each throws IllegalStateException naming its field if the id is missing
        // or the view is not the given class, so a layout change fails here at bind time.
        target.mIvAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'mIvAll'", ImageView.class);
        target.mTvMsgAll = Utils.findRequiredViewAsType(source, R.id.tv_msg_all, "field 'mTvMsgAll'", TextView.class);
        target.mIvMy = Utils.findRequiredViewAsType(source, R.id.iv_my, "field 'mIvMy'", ImageView.class);
        target.mTvMsgMy = Utils.findRequiredViewAsType(source, R.id.tv_msg_my, "field 'mTvMsgMy'", TextView.class);
        // From here, each clickable view follows the same three steps: untyped lookup, cast into
        // the activity field, then a reference kept here for unbind.
        view = Utils.findRequiredView(source, R.id.btn_1, "field 'mBtn1' and method 'onViewClicked'");
        target.mBtn1 = Utils.castView(view, R.id.btn_1, "field 'mBtn1'", Button.class);
        btn1View = view;
        // DebouncingOnClickListener lets one click through and drops others until the main thread
        // re-enables it, so rapid taps on this or any other debounced view call onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view so the shared handler can tell btn_1 apart from the
                // other fifteen sources.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_2, "field 'mBtn2' and method 'onViewClicked'");
        target.mBtn2 = Utils.castView(view, R.id.btn_2, "field 'mBtn2'", Button.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_3, "field 'mBtn3' and method 'onViewClicked'");
        target.mBtn3 = Utils.castView(view, R.id.btn_3, "field 'mBtn3'", Button.class);
        btn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_4, "field 'mBtn4' and method 'onViewClicked'");
        target.mBtn4 = Utils.castView(view, R.id.btn_4, "field 'mBtn4'", Button.class);
        btn4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_5, "field 'mBtn5' and method 'onViewClicked'");
        target.mBtn5 = Utils.castView(view, R.id.btn_5, "field 'mBtn5'", Button.class);
        btn5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_6, "field 'mBtn6' and method 'onViewClicked'");
        target.mBtn6 = Utils.castView(view, R.id.btn_6, "field 'mBtn6'", Button.class);
        btn6View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_7, "field 'mBtn7' and method 'onViewClicked'");
        target.mBtn7 = Utils.castView(view, R.id.btn_7, "field 'mBtn7'", Button.class);
        btn7View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_8, "field 'mBtn8' and method 'onViewClicked'");
        target.mBtn8 = Utils.castView(view, R.id.btn_8, "field 'mBtn8'", Button.class);
        btn8View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_9, "field 'mBtn9' and method 'onViewClicked'");
        target.mBtn9 = Utils.castView(view, R.id.btn_9, "field 'mBtn9'", Button.class);
        btn9View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // btn_10 is the last of the ten buttons; adding another needs a field here, a lookup with
        // its listener, and matching lines in unbind.
        view = Utils.findRequiredView(source, R.id.btn_10, "field 'mBtn10' and method 'onViewClicked'");
        target.mBtn10 = Utils.castView(view, R.id.btn_10, "field 'mBtn10'", Button.class);
        btn10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The add icons use the same handler. Their field names spell the number out while the ids
        // use digits, so a failed lookup's message quotes imageViewAddOne.
        view = Utils.findRequiredView(source, R.id.iv_opinion_add1, "field 'imageViewAddOne' and method 'onViewClicked'");
        target.imageViewAddOne = Utils.castView(view, R.id.iv_opinion_add1, "field 'imageViewAddOne'", ImageView.class);
        ivOpinionAdd1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_add2, "field 'imageViewAddTwo' and method 'onViewClicked'");
        target.imageViewAddTwo = Utils.castView(view, R.id.iv_opinion_add2, "field 'imageViewAddTwo'", ImageView.class);
        ivOpinionAdd2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_add3, "field 'imageViewAddThree' and method 'onViewClicked'");
        target.imageViewAddThree = Utils.castView(view, R.id.iv_opinion_add3, "field 'imageViewAddThree'", ImageView.class);
        ivOpinionAdd3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The close icons mirror the add icons, one per slot, and feed the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_opinion_close1, "field 'imageViewCloseOne' and method 'onViewClicked'");
        target.imageViewCloseOne = Utils.castView(view, R.id.iv_opinion_close1, "field 'imageViewCloseOne'", ImageView.class);
        ivOpinionClose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_close2, "field 'imageViewCloseTwo' and method 'onViewClicked'");
        target.imageViewCloseTwo = Utils.castView(view, R.id.iv_opinion_close2, "field 'imageViewCloseTwo'", ImageView.class);
        ivOpinionClose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last lookup. If any earlier one throws, the constructor stops there and the listeners
        // already set stay on their views, since no Unbinder is returned to remove them.
        view = Utils.findRequiredView(source, R.id.iv_opinion_close3, "field 'imageViewCloseThree' and method 'onViewClicked'");
        target.imageViewCloseThree = Utils.castView(view, R.id.iv_opinion_close3, "field 'imageViewCloseThree'", ImageView.class);
        ivOpinionClose3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taken into a local so the fields can still be cleared after this.target is set to null.
        TestShareActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty activity fields are nulled, including the four display views that never had
        // listeners.
        target.mIvAll = null;
        target.mTvMsgAll = null;
        target.mIvMy = null;
        target.mTvMsgMy = null;
        target.mBtn1 = null;
        target.mBtn2 = null;
        target.mBtn3 = null;
        target.mBtn4 = null;
        target.mBtn5 = null;
        target.mBtn6 = null;
        target.mBtn7 = null;
        target.mBtn8 = null;
        target.mBtn9 = null;
        target.mBtn10 = null;
        target.imageViewAddOne = null;
        target.imageViewAddTwo = null;
        target.imageViewAddThree = null;
        target.imageViewCloseOne = null;
        target.imageViewCloseTwo = null;
        target.imageViewCloseThree = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        btn1View.setOnClickListener(null);
        // Each of the sixteen kept views gets the same pair of steps, detach and then forget the
        // reference, so this object ends up holding no views.
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;
        btn3View.setOnClickListener(null);
        btn3View = null;
        btn4View.setOnClickListener(null);
        btn4View = null;
        btn5View.setOnClickListener(null);
        btn5View = null;
        btn6View.setOnClickListener(null);
        btn6View = null;
        btn7View.setOnClickListener(null);
        btn7View = null;
        btn8View.setOnClickListener(null);
        btn8View = null;
        btn9View.setOnClickListener(null);
        btn9View = null;
        btn10View.setOnClickListener(null);
        btn10View = null;
        // The icon references are cleared in the same add-then-close order in which they were
        // bound.
        ivOpinionAdd1View.setOnClickListener(null);
        ivOpinionAdd1View = null;
        ivOpinionAdd2View.setOnClickListener(null);
        ivOpinionAdd2View = null;
        ivOpinionAdd3View.setOnClickListener(null);
        ivOpinionAdd3View = null;
        ivOpinionClose1View.setOnClickListener(null);
        ivOpinionClose1View = null;
        ivOpinionClose2View.setOnClickListener(null);
        ivOpinionClose2View = null;
        ivOpinionClose3View.setOnClickListener(null);
        // After this line every field of this object is null, and the binding cannot be used
        // again.
        ivOpinionClose3View = null;
    }
}
