package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.vip

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.mine.ChangeDecorationViewModel

// Wallpapers are decorations of asset type "4".
class ExclusiveWallViewModel : ChangeDecorationViewModel()
