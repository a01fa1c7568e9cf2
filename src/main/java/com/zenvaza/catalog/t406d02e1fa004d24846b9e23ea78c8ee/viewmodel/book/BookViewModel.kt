package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.viewmodel.book

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseViewModel

// behaviorAdd only (BaseViewModel)
class BookViewModel : BaseViewModel()
