package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ad

import java.util.UUID

object AdIdGenerator {
    // Shared by the ads of one flow, e.g. every ad of one pre-ad page
    fun generateIdForAdGroupId() = UUID.randomUUID().toString()

    // Stands in for the requestId a kuaishou ad leaves empty or "0"
    fun generateIdForKS() = UUID.randomUUID().toString().replace("-", "")
}
