package com.callalin.core_ktx.operate.plate

import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate

/** Where plates come from. */
interface NXPBasePlate {
    /** The plate of the group: its title and items; failure carries the server's NXPError. */
    suspend fun getPlate(group: Int): Result<NXToyBasePlate>
}
