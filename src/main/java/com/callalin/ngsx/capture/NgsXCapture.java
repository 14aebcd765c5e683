package com.callalin.ngsx.capture;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.annotation.RequiresApi;

/**
 * PixelCopy.request with a SurfaceView needs API 24.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class NgsXCapture implements PixelCopy.OnPixelCopyFinishedListener {

    // NOTE: 요청 비트맵 상태
    private int n_staus = -1;
    // NOTE: 내부에서 PixelCopy 요청에 대한 결과를 받기 위한 핸들러
    private static Handler s_handler;

    static {
        // One shared background thread receives every copy result, so the callback can run while
        // the calling thread is blocked in wait.
        HandlerThread handlerThread = new HandlerThread("PixelCopyHelper");
        handlerThread.start();
        s_handler = new Handler(handlerThread.getLooper());
    }

    public int request(SurfaceView source, Bitmap dest){
        synchronized (this) {
            n_staus = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 유효한 Surface가 있을 때만 복사를 요청
                if (source.getHolder() != null) {
                    Surface surface = source.getHolder().getSurface();

                    if (surface != null && surface.isValid()) {
                        // The result is delivered on s_handler's thread and calls notify on this
                        // object.
                        PixelCopy.request(source, dest, this, s_handler);
                    }
                }
            }

            // Runs even when no copy was requested, so the caller then waits the full 500 ms and
            // gets -1 unless a result arrives during this wait.
            int result = getResultLocked();
            return result;
        }
    }

    /**
     * Request를 실행후 onPixelCopyFinished가 확인될때 까지 최대 500ms 대기
     * @return 요청 비트맵 상태를 리턴
     */
    private int getResultLocked(){
        try{
            // wait releases the lock so onPixelCopyFinished can store its result; an interrupt
            // ends the wait early and the current n_staus is returned.
            this.wait(500);
        }
        catch (InterruptedException ex){
        }
        return n_staus;
    }

    /**
     * 요청 결과 확인을 위해 상태를 지정
     * @param n_tread 요청 비트맵 상태
     */
    @Override
    public void onPixelCopyFinished(int n_tread) {
        synchronized (this) {
            // n_tread is a PixelCopy result code; it stays stored until the next request resets
            // it.
            n_staus = n_tread;
            this.notify();
        }
    }
}
