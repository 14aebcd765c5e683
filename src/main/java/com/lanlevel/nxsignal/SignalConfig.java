package com.lanlevel.nxsignal;

/** The options as the account SDK builds them (NPMapWrapper). */
public class SignalConfig extends SignalOptions {
}
