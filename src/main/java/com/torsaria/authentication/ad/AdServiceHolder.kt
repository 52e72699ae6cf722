/*
 * Holds one AdService, built by AdServiceFactory on the first read of adService.value.
 */
package com.torsaria.authentication.ad

import com.torsaria.authentication.net.ad.AdService

object AdServiceHolder {
    val adService: Lazy<AdService> = lazy(AdServiceFactory)
}
