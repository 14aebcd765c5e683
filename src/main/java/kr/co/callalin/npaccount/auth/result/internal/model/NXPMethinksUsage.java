/*
 * Three public flags say which app-test features the service uses. Each is read through its
 * matching can getter, and all start false because boolean fields default to false.
 */
package kr.co.callalin.npaccount.auth.result.internal.model;

/** Which Methinks app-test features the service uses; none unless the platform says so. */
public class NXPMethinksUsage {
    public boolean streaming;
    public boolean survey;
    public boolean screenshot;

    public boolean canStreaming() {
        return streaming;
    }

    public boolean canSurvey() {
        return survey;
    }

    public boolean canScreenshot() {
        return screenshot;
    }
}
