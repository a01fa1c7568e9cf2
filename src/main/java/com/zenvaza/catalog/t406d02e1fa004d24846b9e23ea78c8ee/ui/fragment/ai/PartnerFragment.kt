package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.ai

/**
 * 1_000L milliseconds is one second.
 */
private const val RECHARGE_DECISION_TIMEOUT_MILLIS = 1_000L

private const val ROLE_ICONS_PER_AD = 2

private const val LOCK_AD_TASK_COUNT = 3

private const val ROLE_RECHARGE_REQUEST_CODE = 93

private const val ROLE_COMPANION_PURCHASE_SOURCE = "role_companion"
