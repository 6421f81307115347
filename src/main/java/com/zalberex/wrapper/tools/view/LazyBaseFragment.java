/*
 * Base fragment that tells subclasses when its page becomes active or inactive. Visibility arrives
 * through setUserVisibleHint via a 200 ms CountDownTimer, resumption through onResume via a 200 ms
 * delayed post, and screen unlock through a receiver registered in onActivityCreated and
 * unregistered in onDestroyView. All of these lead to onVisible, which calls lazyData once when
 * the lazy argument is set, or fetchData every time otherwise. onPause and a hidden hint call
 * onInvisible, which calls resignActive only if onVisible had marked the page running; the Boolean
 * fields are the state gating these calls.
 */
package com.zalberex.wrapper.tools.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalberex.wrapper.AppApplication;

public abstract class LazyBaseFragment extends Fragment {
    /**
     * Argument key for the lazy flag; setIsLazy writes it and onActivityCreated reads it back.
     */
    public String Lazy = "isLazy";
    private Boolean isLazy = false;     // 開啟延遲加載
    private Boolean isVisiable = false; // 用戶可視
    private Boolean isPrepared = false; // 已加載
    private Boolean isPause = false;    // 用頁面暫停
    private Boolean isFirst = true;     // 剛進入頁面
    private Boolean isRuning = false;   // 正在頁面中
    private CountDownTimer timer;

    public LazyBaseFragment() {
        // The default arguments keep getArguments non-null in onActivityCreated.
        setIsLazy(false);
    }

    /* *********************************************************************************************
     * 設定是否需要延遲加載，設在 onCreateView 中
     *
     * @param lazy  true 表示延遲加載，需要復寫 lazyData() 取代 fetchData()；
     *              false 表示不延遲加載
     **/
    public LazyBaseFragment setIsLazy(boolean lazy) {
        // Replaces the fragment's arguments as a whole, so arguments set before this call are
        // lost.
        setArguments(AppApplication.GenBundle(Lazy, lazy));
        return this;
    }

    /**
     * 測試螢幕狀態
     **/
    private boolean isScreenOn = true;

    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) {  // 開屏
                isScreenOn = true;
                // Unlocked after onResume's check found the screen off: the refetch runs now.
                if (isPause && !isLazy && !isFirst && isResumed())
                    onVisible();
            }
        }

    }

    private ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isFirst becomes false only here, so onVisible does nothing before the activity is
        // created and again after onDestroyView sets it back to true.
        isLazy = getArguments().getBoolean(Lazy);
        isFirst = false;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        //註冊廣播接收者
        getActivity().registerReceiver(receiver, filter);

        // Runs the first fetch if the visibility timer already fired; otherwise the timer's
        // onFinish runs it later. If setUserVisibleHint(true) is never called, isVisiable stays
        // false and nothing runs.
        onVisible();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only non-lazy pages returning from a pause refetch. It runs 200 ms later, and only if
        // isScreenOn is true by then and the unlock has not refetched already.
        if (isPause && !isLazy && !isFirst)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 解鎖螢幕觸發點
                    if (isScreenOn && isPause)
                        onVisible();
                }
            }, 200);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a non-lazy fetchData clears isPause, so on a lazy page it stays true after the
        // first pause.
        isPause = true;

        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // A false result marks a pause caused by the screen turning off, so onResume's delayed
        // post does nothing and the unlock receiver performs the refetch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            isScreenOn = pm.isInteractive();
        else
            isScreenOn = pm.isScreenOn();

        // 不延遲加載的，即在可視範圍中就會執行
        if (!isLazy)
            onInvisible();
    }

    private void onInvisible() {
        // The unbraced if nests: resignActive runs only when the page is hidden or paused and was
        // running, and isRuning is cleared so a repeated call does nothing.
        if (!isVisiable || isPause)
            if (isRuning) {
                resignActive();
                isRuning = false;
            }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // onVisible runs only from onFinish, 200 ms after the hint; a hidden hint within that
            // window cancels the timer, so swiping quickly past a page triggers nothing.
            timer = new CountDownTimer(200, 200) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    isVisiable = true;
                    onVisible();
                }
            }.start();
        } else {
            isVisiable = false;

            // 不延遲加載的，即在不可視範圍中就會執行
            if (!isLazy)
                onInvisible();

            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Returns at once when the page is not visible or the activity is not created. Lazy pages call
     * lazyData only on the first pass because isPrepared is never reset, while other pages call
     * fetchData on every pass and clear isPause.
     */
    private void onVisible() {
        if (isVisiable) {
            if (isFirst)
                return;

            // 延遲加載的，只在剛進來時候執行
            if (isLazy) {
                if (! isPrepared) {
                    lazyData();
                    isPrepared = true;
                }
            } else {
                fetchData();
                isPause = false;
            }

            // Marks that onInvisible may call resignActive; it is set on lazy pages even when
            // lazyData was skipped.
            isRuning = true;
        }
    }

    /* *********************************************************************************************
     * 開啟延遲加載的，初始化執行，即進入頁面執行，執行在 fetchData() 前
     **/
    public void lazyData() {
    }

    /* *********************************************************************************************
     * 避免副程式，功能會重複呼叫，覆寫此方法，要把 callback 回調開啟，直到不再呼叫此方法才釋放
     **/
    public void resignActive() {
    }

    /* *********************************************************************************************
     * 最開始進入執行的 onCreateView() -> onActivityCreated() -> onResume() -> ……
     **/
    public void fetchData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting isFirst blocks onVisible until the view is recreated; the unregister here
        // pairs with the register in onActivityCreated, once per view.
        isFirst = true;
        // 注銷廣播
        getActivity().unregisterReceiver(receiver);
    }
}
