/*
 * Bundles one request's integer code chp, its named arguments and an NHPAPI listener into a single
 * object.
 */
package com.callalin.handsplus.network;

import java.util.HashMap;

public class NHPRequestInfo {
    public int chp;
    public HashMap<String, Object> args;
    public NHPAPI.NHPAPIListener listener;

    public NHPRequestInfo(int _chp, HashMap<String, Object> _args, NHPAPI.NHPAPIListener _listener) {
        chp = _chp;
        args = _args;
        listener = _listener;
    }
}
