/*
 * Creates a new AdService on each call and serves as AdServiceHolder's lazy initializer.
 */
package com.torsaria.authentication.ad

import com.torsaria.authentication.net.ad.AdService

object AdServiceFactory : () -> AdService {
    override fun invoke(): AdService = AdService()
}
