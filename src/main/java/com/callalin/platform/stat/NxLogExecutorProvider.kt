package com.callalin.platform.stat

import java.util.concurrent.Executor
import kotlinx.coroutines.asExecutor

/** The executor view of NxlogDispatcher: NXLog work runs one task at a time, in order. */
internal class NxLogExecutorProvider : Executor by NxlogDispatcher().asExecutor()
