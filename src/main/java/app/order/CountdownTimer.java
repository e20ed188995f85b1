/*
 * Counts down two minutes in one-second steps on the main thread and hands each remaining time to
 * a TimerListener as formatted text. startTimer arms a Handler message, and handleTick decrements,
 * formats and re-arms until the time is used up, then calls stopTimer(0). Every send is preceded
 * by removeMessages, so at most one tick is pending.
 */
package app.order;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CountdownTimer {
   public static final int $stable = 8;
   private final TimerListener listener;
   private final Handler handler;
   private long remainingMillis;

   public CountdownTimer(TimerListener listener) {
      super();
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.listener = listener;
      // Reports mode 0, the same value expiry reports, before the timer has ever started.
      this.listener.onDataChanged(0);
      CountdownTimer timer = this;
      this.handler = new Handler(Looper.getMainLooper(), (message) -> handleTick(timer, message));
   }

   private static final boolean handleTick(CountdownTimer self, Message it) {
      Intrinsics.checkNotNullParameter(self, "this$0");
      Intrinsics.checkNotNullParameter(it, "it");
      if (it.what == 1) {
         if (self.remainingMillis <= 0L) {
            self.stopTimer(0);
            return true;
         }

         // The decrement comes before formatting: from 120000 the first text shows 119000, and 0
         // is shown one tick before stopTimer(0) runs.
         self.remainingMillis -= (long)1000;
         Date date = new Date();
         date.setTime(self.remainingMillis);
         long remaining = self.remainingMillis;
         SimpleDateFormat format;
         // Whole minutes left pick the pattern: 61000 gives 61 / 60 = 1 and shows minutes plus
         // seconds, while 59000 gives 0 and shows seconds only.
         if (remaining / 1000 / (long)60 <= 0L) {
            format = new SimpleDateFormat("ss\ucd08", Locale.KOREA);
         } else {
            format = new SimpleDateFormat("mm\ubd84 ss\ucd08", Locale.KOREA);
         }

         // UTC keeps the device time zone from shifting the millisecond count, so 119000 formats
         // as 01 minutes 59 seconds.
         format.setTimeZone(TimeZone.getTimeZone("UTC"));
         TimerListener timerListener = self.listener;
         String text = format.format(date);
         Intrinsics.checkNotNullExpressionValue(text, "format(...)");
         timerListener.onProcess(text);
         self.scheduleTick(1000L);
      }

      return true;
   }

   private final void scheduleTick(long delay) {
      this.handler.removeMessages(1);
      this.handler.sendEmptyMessageDelayed(1, delay);
   }

   public final void startTimer() {
      this.remainingMillis = (long)120000;
      this.handler.removeMessages(1);
      this.handler.sendEmptyMessageDelayed(1, (long)0);
      this.listener.onDataChanged(1);
   }

   public final void stopTimer(int mode) {
      this.handler.removeMessages(1);
      this.listener.onDataChanged(mode);
   }

   public interface TimerListener {
      void onDataChanged(int mode);

      void onProcess(String time);
   }
}
