/*
 * Maps integer codes to notification statuses; getStatus scans every entry and returns null when
 * no code matches.
 */
package kr.co.callalin.npaccount.push

enum class NPDeviceNotificationStatus(val code: Int) {
    Unknown(-1),
    Denied(1),
    Authorized(2)
    ;

    companion object {
        @JvmStatic
        fun getStatus(code: Int): NPDeviceNotificationStatus? {
            return values().find { value ->
                value.code == code
            }
        }
    }
}
