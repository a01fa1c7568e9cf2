package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.adapter.mine

import android.content.Context

/** Nameplate picker: the same grid as the avatar-frame picker. */
class SetMedalAdapter(context: Context) : SetAvatarAdapter(context) {
    interface OnItemClickListener : SetAvatarAdapter.OnItemClickListener
}
