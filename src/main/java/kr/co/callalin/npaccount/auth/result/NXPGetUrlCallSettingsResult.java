package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/** The answer of the URL call settings request; its callers read only the error fields. */
public class NXPGetUrlCallSettingsResult extends NXToyResult {
}
