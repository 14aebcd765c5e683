/*
 * Java front end for a native library loaded as "grap", reached through the single instance
 * returned by getInst(). Callers must go through Init, then Run, then optionally Switch. Each of
 * these checks that the earlier stage's listener is stored and its completion flag is set, and
 * otherwise answers its own listener with an error code. Results arrive through the public
 * on...Callback methods, which set the shared completion and success flags and pass a Result to
 * the stored listener. Detection reports go to a registered listener or, when none is registered,
 * to a default dialog that can send the user home and end the process.
 */
package com.callalin.ngsx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.util.Log;
import android.view.Window;

import com.callalin.ngsx.blackvari.BlackVari;
import com.callalin.ngsx.capture.CaptureInterface;
import com.callalin.ngsx.sensor.NgsXSensorMonitoring;
import com.callalin.ngsx.touchevent.TouchEvent;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NgsX{
    /**
     * These native methods are implemented in the loaded library. Each public wrapper below
     * forwards to one of them.
     */
    private native String	NgsXNativeVersion();
    private native void		NgsXNativeInit(Activity oActivity, Context oContext, CaptureInterface oCaptureInterface, int appid, int paramter);
    private native void		NgsXNativeRun(String token, String run);
    private native void		NgsXNativeSwitch(int appid, String token, String append);
    private native void		NgsXNativeClose();
    private native void     NgsXNativePause();
    private native void     NgsXNativeResume();

    /**
     * Created during class initialisation, so the native library is loaded on the first use of
     * NgsX. The constructor runs before the two fields below are assigned but does not touch them.
     */
    private static NgsX			m_Instance			= new NgsX();
    private static BlackVari	m_black_vari        = new BlackVari();
    private static CaptureInterface 	m_capture_interface = new CaptureInterface();

    private Activity						m_Activity;
    private Context							m_Context;
    private InitCallbackListener			m_init_listener;
    private RunCallbackListener				m_run_listener;
    private SwitchCallbackListener			m_switch_listener;
    private CaptureCallbackListener			m_capture_listener;
    private DetectCallbackListener			m_detect_listener;

    /**
     * Taken on the UI thread just before the default detect dialog is shown, and released from
     * that dialog's OK handler.
     */
    private Lock                            m_kick_lock = new ReentrantLock();

    private boolean							m_b_is_kick = false;
    /**
     * Set only by onInitCallback. Run and Switch refuse to proceed while it is false.
     */
    private boolean							m_b_is_init_complete = false;
    /**
     * Set only by onRunCallback. Switch waits for it.
     */
    private boolean							m_b_is_run_complete = false;
    /**
     * Read by Result.IsOK. These flags start false and keep the value from the most recent
     * callback of each kind.
     */
    private boolean							m_b_is_init_success = false;
    private boolean							m_b_is_run_success = false;
    private boolean							m_b_is_switch_success = false;

    /**
     * Null until Init runs. Each Init call replaces it with a new wrapper.
     */
    private static TouchEvent               m_touch_event;

    public static NgsX getInst(){ return m_Instance; }
    public static BlackVari getBlackVari(){ return m_black_vari; }
    public CaptureInterface getCaptureInterface() { return m_capture_interface; }
    public static TouchEvent getTouchEvent() { return m_touch_event; }
    /**
     * Loads the native library before any native method can be called. A missing library makes
     * loadLibrary throw UnsatisfiedLinkError during class initialisation.
     */
    private NgsX()
    {
        System.loadLibrary("grap");
    }

    public String GetVersion()
    {
        return NgsXNativeVersion();
    }

    /**
     * Builds a new NgsXSensorMonitoring on each call using the context saved by Init, so before
     * Init it receives a null context.
     */
    public float[] getSensorValues(int nSenorType) {
        NgsXSensorMonitoring sensor = new NgsXSensorMonitoring(m_Context, nSenorType);
        sensor.requestSensorValues();
        return sensor.getSensorValues();
    }

    /**
     * Validates the input, stores the activity, context and listener, starts native initialisation
     * with option 0, then wraps the window callback. A null listener makes the call do nothing. An
     * id below 1000, such as 999, is answered at once with code 100 and nothing is stored, so a
     * later Run reports 202.
     */
    public void Init(Activity in_activity, int in_application_id, InitCallbackListener init_listener)
    {
        if(init_listener == null)
            return;

        if(in_application_id < 1000){
            init_listener.OnInit(new ResultOnInit(100 , "invalid parameters."));
            return;
        }

        m_Activity = in_activity;
        m_Context = in_activity.getBaseContext();
        // Stored before the native call, so onInitCallback finds the listener even if the result
        // arrives during NgsXNativeInit.
        m_init_listener = init_listener;

        NgsXNativeInit(m_Activity, m_Context, getCaptureInterface(), in_application_id, 0);

        // Wrap the window callback so touch events pass through TouchEvent
        Window w = m_Activity.getWindow();
        // Calling Init again wraps the current callback, which may already be a TouchEvent, inside
        // another one.
        Window.Callback c = w.getCallback();
        w.setCallback(m_touch_event = new TouchEvent(c));
    }

    /**
     * Behaves like the other overload except that noption is passed to the native side instead of
     * 0.
     */
    public void Init(Activity in_activity, int in_application_id, InitCallbackListener init_listener, int noption)
    {
        if(init_listener == null)
            return;

        if(in_application_id < 1000){
            init_listener.OnInit(new ResultOnInit(100 , "invalid parameters."));
            return;
        }

        m_Activity = in_activity;
        m_Context = in_activity.getBaseContext();
        m_init_listener = init_listener;

        NgsXNativeInit(m_Activity, m_Context, getCaptureInterface(), in_application_id, noption);

        // Wrap the window callback so touch events pass through TouchEvent
        Window w = m_Activity.getWindow();
        Window.Callback c = w.getCallback();
        w.setCallback(m_touch_event = new TouchEvent(c));
    }

    /**
     * Requires Init to have been called and completed. The checks run in order, and the first
     * failure is answered with 202, 201 or 200. A null token throws NullPointerException at
     * isEmpty instead of reaching the listener.
     */
    public void Run(String in_token, String in_call_data, RunCallbackListener run_listener)
    {
        if(run_listener == null)
            return;

        if(m_init_listener == null){
            run_listener.OnRun(new ResultOnRun(202, "NGS-X Init Process Not Call!"));
            return;
        }

        if(m_b_is_init_complete == false){
            run_listener.OnRun(new ResultOnRun(201, "NGS-X Init not Finished!"));
            return;
        }

        if(in_token.isEmpty()){
            run_listener.OnRun(new ResultOnRun(200 , "invalid parameters."));
            return;
        }

        // Stored before NgsXNativeRun so onRunCallback can reach it. Its presence also tells
        // Switch that Run was called.
        m_run_listener = run_listener;

        NgsXNativeRun(in_token, in_call_data);
    }

    public void Pause()
    {
        NgsXNativePause();
    }

    public void Resume()
    {
        NgsXNativeResume();
    }

    /**
     * Checks, in order, that Init was called and finished, that Run was called and finished, and
     * that the id is valid, answering 301, 302, 303, 304 or 300. Because the id is checked last,
     * an id of 500 sent before Run completes gets 303 or 304, not 300.
     */
    public void Switch(int in_application_id, String in_switch_token, String token_append, SwitchCallbackListener switch_listener)
    {
        if(switch_listener == null)
            return;

        if(m_init_listener == null){
            switch_listener.OnSwitch(new ResultOnSwitch(301, "NGS-X Init Process Not Call"));
            return;
        }

        if(m_b_is_init_complete == false){
            switch_listener.OnSwitch(new ResultOnSwitch(302, "NGS-X Init not Finished!"));
            return;
        }

        if(m_run_listener == null){
            switch_listener.OnSwitch(new ResultOnSwitch(303, "NGS-X Run Process Not Call"));
            return;
        }

        if(m_b_is_run_complete == false){
            switch_listener.OnSwitch(new ResultOnSwitch(304, "NGS-X Run not Finished!"));
            return;
        }

        if(in_application_id < 1000){
            switch_listener.OnSwitch(new ResultOnSwitch(300, "invalid parameters."));
            return;
        }

        m_switch_listener = switch_listener;

        NgsXNativeSwitch(in_application_id, in_switch_token, token_append);
    }

    public int Capture()
    {
        return m_capture_interface.Capture();
    }

    /**
     * A null listener is ignored, so one that is already registered stays in place.
     */
    public void RegisterCaptureListener(CaptureCallbackListener capture_listener)
    {
        if(capture_listener == null)
            return;

        m_capture_listener = capture_listener;
    }

    public void RegisterDetectListener(DetectCallbackListener detect_listener)
    {
        if(detect_listener == null)
            return;

        m_detect_listener = detect_listener;
    }

    /**
     * Does nothing before Init. It also does nothing while the activity is being recreated for a
     * configuration change, so a rotation does not close the native side.
     */
    public void Close()
    {
        if(m_Activity == null){
            Log.d("NGS-X_Java" , "[NGS-X_Java] Close - activity null");
            return;
        }

        if(m_Activity.isChangingConfigurations()) {
            return;
        }
        else {
            Log.d("NGS-X_Java" , "[NGS-X_Java] Close Process");
            NgsXNativeClose();
        }
    }

    /**
     * Marks Init complete whatever in_success says, so Run passes its 201 check even after a
     * failed init. Does nothing if Init never stored a listener.
     */
    public void onInitCallback(boolean in_success, int in_code, String in_message)
    {
        if(m_init_listener == null)
            return;

        m_b_is_init_complete = true;
        m_b_is_init_success = in_success;
        m_init_listener.OnInit(new ResultOnInit(in_code, in_message));
    }

    /**
     * Sets the completion flag that Switch waits for, then hands the code and message to the Run
     * listener.
     */
    public void onRunCallback(boolean in_success, int in_code, String in_message)
    {
        if(m_run_listener == null)
            return;

        m_b_is_run_complete = true;
        m_b_is_run_success = in_success;
        m_run_listener.OnRun(new ResultOnRun(in_code, in_message));
    }

    /**
     * Records no completion flag, so one Switch call does not block later ones.
     */
    public void onSwitchCallback(boolean in_success, int in_code, String in_message)
    {
        if(m_switch_listener == null)
            return;

        m_b_is_switch_success = in_success;
        m_switch_listener.OnSwitch(new ResultOnSwitch(in_code, in_message));
    }

    public void onCaptureCallback(int in_code, String in_message)
    {
        if(m_capture_listener == null)
            return;

        m_capture_listener.OnCapture(new ResultOnCapture(in_code, in_message));
    }

    /**
     * With a registered detect listener, the kick flag is ignored and only the message is passed
     * on. Without one, the default dialog decides based on in_b_kick.
     */
    public void onDetectCallback(String in_message, boolean in_b_kick)
    {
        if(m_detect_listener == null){
            showDefaultDetectDialog(in_message, in_b_kick);
            return;
        }

        m_detect_listener.OnDetect(new ResultOnDetect(in_message));
    }

    /**
     * Returns quietly when there is no activity or it is already destroyed. Otherwise the dialog
     * is built and shown on the UI thread.
     */
    private void showDefaultDetectDialog(final String str_message, final boolean n_is_kick)
    {
        m_b_is_kick = n_is_kick;
        if(m_Activity == null)
            return;

        if(m_Activity.isDestroyed())
            return;

        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(m_Activity);
                // An empty message is replaced by a fixed warning text. setCancelable(false)
                // blocks back and outside touches, so OK is the only way to close the dialog.
                alertDialog.setMessage(str_message.length() == 0 ?  "Illegal Program(or behavior) has been detected!" : str_message)
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // finish_activity returns at once and the process ends about 300
                                // ms later, so the unlock below still runs when kicking.
                                if(n_is_kick == true)
                                    finish_activity();
                                // Unlocking a lock the current thread does not hold throws
                                // IllegalMonitorStateException, which is caught and printed here.
                                try{
                                    m_kick_lock.unlock();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                // The dialog is shown only if the lock can be taken. If it cannot, the builder is
                // dropped without showing anything.
                if (!m_kick_lock.tryLock())
                    return;

                alertDialog.show();
            }
        });
    }

    /**
     * Starts the home screen as a new task, then ends the process from a background thread after a
     * 300 ms pause, so the start request is dispatched first.
     */
    private void finish_activity() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        m_Activity.startActivity(intent);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Process.killProcess(Process.myPid());
            }
        }).start();
    }

    /**
     * Each listener receives a Result whose concrete type matches its stage. Callers read it
     * through IsOK, Code and Message.
     */
    public interface InitCallbackListener {
        void OnInit(Result result);
    }

    public interface RunCallbackListener {
        void OnRun(Result result);
    }

    public interface SwitchCallbackListener {
        void OnSwitch(Result result);
    }

    public interface CaptureCallbackListener {
        void OnCapture(Result result);
    }

    public interface DetectCallbackListener {
        void OnDetect(Result result);
    }

    /**
     * An inner, non-static class, so IsOK can read the outer instance's success flags.
     */
    public abstract class Result {

        /**
         * In IsOK, code 0 means success for capture results. Code 18 counts as OK only in the
         * final branch, for subclasses other than the five declared here.
         */
        protected final int CALLBACK_SUCCESS = 0;
        protected final int CALLBACK_EMERGENCY_STOP = 18;

        protected String m_str_message = "SUCCESS";
        protected int m_n_callback_code;

        /**
         * Detect results are always OK, and capture results compare the code with 0. Init, run and
         * switch results return the outer flag at the moment IsOK is called. Example: an Init
         * rejected with code 100 reports whatever the last init callback stored, or false if none
         * has run.
         */
        public boolean IsOK() {
            if(this instanceof ResultOnDetect)
                return true;
            else if(this instanceof ResultOnInit)
                return m_b_is_init_success;
            else if(this instanceof ResultOnRun)
                return m_b_is_run_success;
            else if(this instanceof ResultOnSwitch)
                return m_b_is_switch_success;
            else if(this instanceof ResultOnCapture)
                return m_n_callback_code == CALLBACK_SUCCESS;
            else
                return m_n_callback_code == CALLBACK_SUCCESS || m_n_callback_code == CALLBACK_EMERGENCY_STOP;
        }

        /**
         * Detect results carry no code and always report 0.
         */
        public int Code() {
            if(this instanceof ResultOnDetect)
                return CALLBACK_SUCCESS;

            return m_n_callback_code;
        }

        public String Message() {
            return m_str_message;
        }
    }

    private class ResultOnInit extends Result {
        public ResultOnInit(int in_n_callback_code, String in_str_message) {
            m_n_callback_code = in_n_callback_code;
            m_str_message = in_str_message;
        }
    }

    private class ResultOnRun extends Result {
        public ResultOnRun(int in_n_callback_code, String in_str_message) {
            m_n_callback_code = in_n_callback_code;
            m_str_message = in_str_message;
        }
    }

    private class ResultOnSwitch extends Result {
        public ResultOnSwitch(int in_n_callback_code, String in_str_message) {
            m_n_callback_code = in_n_callback_code;
            m_str_message = in_str_message;
        }
    }

    private class ResultOnCapture extends Result {
        public ResultOnCapture(int in_n_callback_code, String in_str_message) {
            m_n_callback_code = in_n_callback_code;
            m_str_message = in_str_message;
        }
    }

    /**
     * Only the message is kept, and the code stays at its default of 0.
     */
    private class ResultOnDetect extends Result {
        public ResultOnDetect(String in_str_message) {
            m_str_message = in_str_message;
        }
    }
}
