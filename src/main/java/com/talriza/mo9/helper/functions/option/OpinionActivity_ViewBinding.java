/*
 * Connects OpinionActivity's fields and click handling to the views of its inflated layout. The
 * constructor looks up each view by id under a root view and stores it in the activity. Seven of
 * those views also get a debounced click listener that forwards to the activity's single onClick.
 * unbind undoes both steps, so it must run at most once and only after construction.
 */
package com.talriza.mo9.helper.functions.option;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;

/**
 * ButterKnife binding for OpinionActivity: looks up its 11 bound views and sends clicks on
 * btn_opinion_tijiao, iv_opinion_add1, iv_opinion_add2, iv_opinion_add3, iv_opinion_close1,
 * iv_opinion_close2, iv_opinion_close3 to onClick(); unbind reverses both.
 */
public class OpinionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to mean "already unbound".
     */
    private OpinionActivity target;

    /**
     * These seven references exist only so unbind can later detach the click listeners it set; the
     * activity's own fields are cleared separately.
     */
    private View btnOpinionTijiaoView;

    private View ivOpinionAdd1View;

    private View ivOpinionAdd2View;

    private View ivOpinionAdd3View;

    private View ivOpinionClose1View;

    private View ivOpinionClose2View;

    private View ivOpinionClose3View;

    @UiThread
    public OpinionActivity_ViewBinding(OpinionActivity target) {
        // Searches the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root that every id is searched under. A missing id makes the lookup throw, and
     * the quoted description names the field or method in that error.
     */
    @UiThread
    public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
        this.target = target;

        View view;
        // The four text-entry views have no click handling, so they need only a typed lookup.
        target.editTextWenTi = Utils.findRequiredViewAsType(source, R.id.et_opinion_wenti, "field 'editTextWenTi'", EditText.class);
        target.editTextQQ = Utils.findRequiredViewAsType(source, R.id.et_opinion_qq, "field 'editTextQQ'", EditText.class);
        target.editTextTel = Utils.findRequiredViewAsType(source, R.id.et_opinion_tel, "field 'editTextTel'", EditText.class);
        target.textViewXianZhi = Utils.findRequiredViewAsType(source, R.id.tv_opinion_textnum, "field 'textViewXianZhi'", TextView.class);
        // The clickable views are found and cast in two steps because the same View object is
        // needed both for the field and for the listener and its stored reference.
        view = Utils.findRequiredView(source, R.id.btn_opinion_tijiao, "field 'buttonTiJiao' and method 'onClick'");
        target.buttonTiJiao = Utils.castView(view, R.id.btn_opinion_tijiao, "field 'buttonTiJiao'", TextView.class);
        btnOpinionTijiaoView = view;
        // ButterKnife's debouncing listener drops a click that arrives while a previous debounced
        // click is still being handled, so a quick double tap on submit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same method, so OpinionActivity's onClick has to
                // tell the views apart by the id of p0.
                target.onClick(p0);
            }
        });
        // The three add buttons and three close buttons follow the same find, cast, store and
        // listen pattern as the submit button.
        view = Utils.findRequiredView(source, R.id.iv_opinion_add1, "field 'imageViewAddOne' and method 'onClick'");
        target.imageViewAddOne = Utils.castView(view, R.id.iv_opinion_add1, "field 'imageViewAddOne'", ImageView.class);
        ivOpinionAdd1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_add2, "field 'imageViewAddTwo' and method 'onClick'");
        target.imageViewAddTwo = Utils.castView(view, R.id.iv_opinion_add2, "field 'imageViewAddTwo'", ImageView.class);
        ivOpinionAdd2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_add3, "field 'imageViewAddThree' and method 'onClick'");
        target.imageViewAddThree = Utils.castView(view, R.id.iv_opinion_add3, "field 'imageViewAddThree'", ImageView.class);
        ivOpinionAdd3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_close1, "field 'imageViewCloseOne' and method 'onClick'");
        target.imageViewCloseOne = Utils.castView(view, R.id.iv_opinion_close1, "field 'imageViewCloseOne'", ImageView.class);
        ivOpinionClose1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_close2, "field 'imageViewCloseTwo' and method 'onClick'");
        target.imageViewCloseTwo = Utils.castView(view, R.id.iv_opinion_close2, "field 'imageViewCloseTwo'", ImageView.class);
        ivOpinionClose2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_opinion_close3, "field 'imageViewCloseThree' and method 'onClick'");
        target.imageViewCloseThree = Utils.castView(view, R.id.iv_opinion_close3, "field 'imageViewCloseThree'", ImageView.class);
        ivOpinionClose3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * CallSuper asks any subclass of this binding to call this method from its own unbind, so the
     * listeners are always detached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The local copy is needed because the field is nulled next, and the activity's fields are
        // reached through this copy.
        OpinionActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a second call hit the check above instead of
        // touching fields that are already null.
        this.target = null;

        // Nulling the activity's view fields lets the views be collected after unbind, as long as
        // nothing else holds them.
        target.editTextWenTi = null;
        target.editTextQQ = null;
        target.editTextTel = null;
        target.textViewXianZhi = null;
        target.buttonTiJiao = null;
        target.imageViewAddOne = null;
        target.imageViewAddTwo = null;
        target.imageViewAddThree = null;
        target.imageViewCloseOne = null;
        target.imageViewCloseTwo = null;
        target.imageViewCloseThree = null;

        // Clearing the listeners stops the views from keeping the target reachable.
        btnOpinionTijiaoView.setOnClickListener(null);
        // Dropping the stored view after removing its listener means this binding no longer keeps
        // the view alive either.
        btnOpinionTijiaoView = null;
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
        ivOpinionClose3View = null;
    }
}
