/*
 * Renders the list of check-in activities and routes taps on them. holderView fills each row from
 * an EventRoot and tags the row and its scan button so onClick can recover what was tapped, and
 * row taps go straight to the RecyclerViewDelegate with the row position. Scan-button taps either
 * open a QRCodeView dialog fragment on the FragmentManager or, for admin-scan activities, open a
 * dialog in goCheckin whose two action buttons report back to the same delegate with the row
 * position.
 */
package com.zalberex.checkin.cn.presenter.adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventRoot;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.checkin.cn.view.fragment.other.event.QRCodeView;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.widget.recycler.BaseRecyclerAdapter;
import com.zalberex.wrapper.widget.recycler.BaseViewHolder;

import java.util.ArrayList;

public class EventRootAdapter extends BaseRecyclerAdapter<EventRoot, EventRootAdapter> implements View.OnClickListener {

    private ArrayList<EventRoot> datas;
    private FragmentManager fm;
    /**
     * Receives both row taps and the choice made in the goCheckin dialog, always with the tapped
     * view, so that view's id shows which one it was.
     */
    private RecyclerViewDelegate delegate;

    public EventRootAdapter(FragmentManager fragmentManager, RecyclerViewDelegate recyclerViewDelegate, ArrayList<EventRoot> eventRoots) {
        super(R.layout.cell_eventroot, eventRoots);
        this.datas = eventRoots;
        this.fm = fragmentManager;
        this.delegate = recyclerViewDelegate;
    }

    @Override
    protected void holderView(BaseViewHolder holder, EventRoot eventRoot, final int position) {
        holder.setText(R.id.activityTitle, "");
        holder.setText(R.id.activityAddress, "");
        holder.setText(R.id.activityDateTimeDesc, "");
        holder.setText(R.id.startCheckinDateTime, "");
        holder.setText(R.id.activityCount, "");
        holder.setText(R.id.checkinCount, "");
        holder.setText(R.id.activityTitle, eventRoot.getActivityTitle());
        holder.setText(R.id.activityAddress, eventRoot.getActivityAddress());
        holder.setText(R.id.activityDateTimeDesc, eventRoot.getActivityDateTimeDesc());
        // The start time is wrapped together with its label, so label text L and time T show as
        // "(L T)".
        holder.setText(R.id.startCheckinDateTime, "(" + Res.getString(R.string.event_root_start_timer) + " " + eventRoot.getStartCheckinDateTime() + ")");
        holder.setText(R.id.activityCount, eventRoot.getActivityCount());
        holder.setText(R.id.checkinCount, eventRoot.getCheckinCount());

        // The scan button carries the EventRoot and the position under separate keyed tags because
        // onClick needs both, and the button's plain tag is never set.
        holder.getItem(R.id.scanType).setTag(R.id.tag_eventRoot, eventRoot);
        holder.getItem(R.id.scanType).setTag(R.id.tag_position, position);
        holder.getItem(R.id.scanType).setOnClickListener(this);

        // A null scan type throws here. QRcode and QRcodeForAdminScan show the button with
        // different icons, and any other value hides it, so it cannot be tapped.
        if (eventRoot.getScanType().equals("QRcode")) {
            holder.getItem(R.id.scanType).setVisibility(View.VISIBLE);
            ((ImageView) holder.getItem(R.id.scanType)).setImageResource(R.mipmap.img_oth_btn_showqrcode);
        } else if (eventRoot.getScanType().equals("QRcodeForAdminScan")) {
            holder.getItem(R.id.scanType).setVisibility(View.VISIBLE);
            ((ImageView) holder.getItem(R.id.scanType)).setImageResource(R.mipmap.img_oth_btn_checkin);
        } else {
            holder.getItem(R.id.scanType).setVisibility(View.GONE);
        }

        // Category "1" hides the check-in count and the symbol view and switches the label to the
        // plain count text. Any other category shows both with the max-and-total label.
        if (eventRoot.getActivityCategory().equals("1")) {
            holder.getItem(R.id.symbol).setVisibility(View.GONE);
            holder.getItem(R.id.checkinCount).setVisibility(View.GONE);
            holder.setText(R.id.event_maxAndTotalCountLabel, Res.getString(R.string.event_root_count));
        } else {
            holder.getItem(R.id.symbol).setVisibility(View.VISIBLE);
            holder.getItem(R.id.checkinCount).setVisibility(View.VISIBLE);
            holder.setText(R.id.event_maxAndTotalCountLabel, Res.getString(R.string.event_maxAndTotalCount));
        }

        // The row's plain tag is its position, which onClick casts back to int for every view
        // other than the scan button.
        holder.getContentView().setTag(position);
        holder.getContentView().setOnClickListener(this);
    }

    @OnClick(R.id.cell)
    @Override
    public void onClick(final View v) {
        // Any view that is not the scan button is treated as a row, whose plain tag holds the
        // position.
        if (v.getId() != R.id.scanType) {
            delegate.onItemClick(v, (int) v.getTag());
        } else {
            // Admin-scan activities open the choice dialog. The other visible case, QRcode, shows
            // the activity's QR code in a dialog fragment that receives the EventRoot under the
            // "Vo" key.
            if (((EventRoot) v.getTag(R.id.tag_eventRoot)).getScanType().equals("QRcodeForAdminScan")) {

                goCheckin((int) v.getTag(R.id.tag_position));

            } else {
                QRCodeView qrCodeView = new QRCodeView();
                qrCodeView.setArguments(Checkin.GenBundle("Vo", (EventRoot) v.getTag(R.id.tag_eventRoot)));
                qrCodeView.show(fm, "qrcode");
            }
        }
    }

    /**
     * Builds and shows a modal dialog from dialog_item on the current activity. Its scanner and
     * userid buttons pass themselves and postion to delegate.onItemClick, so the delegate sees the
     * button's id rather than the row. The cancel button only closes the dialog.
     */
    public void goCheckin(final int postion) {
        final Dialog dialog;
        View view = LayoutInflater.from(AppApplication.getActivity()).inflate(R.layout.dialog_item, null);

        Button scanner = view.findViewById(R.id.scanner);
        Button userid = view.findViewById(R.id.userid);
        Button btnCancel = view.findViewById(R.id.cancel);

        // Below Lollipop the title bar is removed as well. requestFeature has to run before
        // setContentView, or the window rejects it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(AppApplication.getActivity(), R.style.Dialog);
        } else {
            dialog = new Dialog(AppApplication.getActivity(), R.style.Dialog);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(view);
        // Replaces the window's default background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does nothing, so the dialog closes only through its buttons or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialog.getWindow().setAttributes(layoutParams); // 设置窗口的大小

        dialog.show();

        // Every button, cancel included, dismisses the dialog after any delegate call, so at most
        // one choice is reported per dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.scanner:
                    case R.id.userid:
                        delegate.onItemClick(v, postion);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
        scanner.setOnClickListener(onClickListener);
        userid.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
    }
}
