/*
 * Maps integer values to trusted device status types through a lookup map built once from the
 * entries; unknown values yield null.
 */
package kr.co.callalin.npaccount.security.device.internal

internal enum class TrustedDeviceStatusType(val value: Int) {
    REGISTERED(1),
    NOT_REGISTERED_ANY_DEVICE(2),
    NOT_REGISTERED_DEVICE(3),
    CAN_NOT_REGISTER_ANYMORE(4);

    companion object {
        private val CACHE = entries.associateBy { it.value }

        fun from(value: Int): TrustedDeviceStatusType? {
            return CACHE[value]
        }
    }
}
