/*
 * Declares an empty internal abstract class that has no members.
 */
package com.callalin.platform.ui.store.billing.order.process

internal abstract class NUIOrderRealStateHandlerExternalSyntheticBackport0
