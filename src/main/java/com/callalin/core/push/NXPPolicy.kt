package com.callalin.core.push

/** The collection policy (version 2) under the name the newer code imports. */
typealias NXPPolicy = kr.co.callalin.npaccount.auth.result.model.NXPPolicy
