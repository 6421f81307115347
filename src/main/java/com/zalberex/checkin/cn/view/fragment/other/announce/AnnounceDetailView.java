package com.zalberex.checkin.cn.view.fragment.other.announce;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Announce;
import com.zalberex.checkin.cn.view.fragment.common.BaseDialogFragment;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.tools.view.Views;

/**
 * Dialog fragment that shows one announcement taken from its arguments. Its window size is set in
 * winParams and its theme in StyleRes.
 */
public class AnnounceDetailView extends BaseDialogFragment {

    private TextView title,content,newsDate;
    private Announce pojo;

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // title, content and newsDate are read right after this call, and nothing in this class
        // assigns them, so this call has to bind them.
        View v = Views.inflate(getActivity(), R.layout.fragment_announce_view,this);
        // A fully transparent background means only the layout's own drawing
        // shows around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Callers must put an Announce under "News". A missing entry leaves pojo null, and the
        // next line then throws.
        pojo = (Announce) getArguments().getSerializable("News");
        title.setText(pojo.getTitle());
        content.setText(pojo.getContent());
        newsDate.setText(pojo.getNewsDate());
        return v;
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(value = R.id.close)
    public void onClick(View v){
        dismiss();
    }


    @Override
    public void winParams(WindowManager.LayoutParams params) {
        // The window is sized from the current display size, not from fixed dimensions.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The int cast truncates. On a 1080 x 2340 display this gives 993 px wide (1080 * 0.92 =
        // 993.6) and 1544 px high (2340 * 0.66 = 1544.4).
        params.width = (int) (dm.widthPixels*0.92);
        params.height = (int) (dm.heightPixels*0.66);
    }

    @Override
    public int StyleRes() {
        return R.style.Dialog;
    }

}
