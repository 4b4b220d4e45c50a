/*
 * A title-less dialog that closes itself soon after it is shown and ignores the back key. show
 * resets the counter and starts a daemon Timer. The timer first fires after 1000 ms, then every
 * 200 ms, and each tick sends a message to tickHandler on the thread that built the dialog. The
 * handler counts 2, 1, 0, -1 on the ticks at 1000, 1200 and 1400 ms, then dismisses on the tick at
 * 1600 ms. onDismiss stops the timer and then calls the DismissListener.
 */
package com.torrora.android.sdk.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrora.android.sdk.ResourceIds;

import java.util.Timer;
import java.util.TimerTask;

public class AutoCloseDialog extends DialogFragment
{
  float alpha;
  /**
   * Despite its name, it counts 200 ms timer ticks, not seconds.
   */
  int remainingSeconds = 2;
  private DismissListener listener = null;
  String tag;
  /**
   * Built with no Looper, so it runs on the looper of the thread that creates the dialog.
   */
  Handler tickHandler = new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      if (AutoCloseDialog.this.remainingSeconds == -1)
        AutoCloseDialog.this.dismiss();
      else
        AutoCloseDialog.this.remainingSeconds--;
    }
  };
  Timer timer;

  public static AutoCloseDialog newInstance()
  {
    return new AutoCloseDialog();
  }

  /**
   * The back key does not close it; it closes itself.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The key listener consumes the back key, so only the timer closes the dialog.
    getDialog().setOnKeyListener(new AutoCloseKeyListener(this));
    return inflater.inflate(ResourceIds.LayoutIds.autoCloseDialog, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, getTheme());
  }

  @Override
  public void onDismiss(DialogInterface dialog)
  {
    super.onDismiss(dialog);
    // Cancelling stops later ticks from reaching the handler.
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
    if (this.listener != null)
      this.listener.onFinished();
  }

  public void setListener(DismissListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void show(FragmentManager manager, String tag)
  {
    this.tag = tag;
    super.show(manager, tag);
    // Reset on every show, so showing the same instance again restarts the full delay.
    this.remainingSeconds = 2;
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer = null;
    }
    // A daemon timer thread does not keep the process alive.
    this.timer = new Timer(true);
    TimerTask tick = new TimerTask()
    {
      @Override
      public void run()
      {
        AutoCloseDialog.this.tickHandler.sendEmptyMessage(1);
      }
    };
    this.timer.scheduleAtFixedRate(tick, 1000L, 200L);
  }

  public interface DismissListener
  {
    void onFinished();
  }
}
