/*
 * Declares no members, so everything it offers comes from BaseViewModel.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel

class SettingViewModel : BaseViewModel()
