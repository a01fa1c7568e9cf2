/*
 * Exercises the decoration screens reached from the VIP tab, using the stub server and a signed-in
 * user. Each test starts a MainActivity already on the VIP tab through vipEntry and clicks one
 * member entry. It then builds the screen that the started intent names through open, which first
 * asserts the intent's target class. Tiles are read through tile, which waits until the list has
 * bound its last tile. Results are checked on screen and in the stub user's info map, where using
 * a decoration stores an image path.
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.mine

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.StubServerTest
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.FragmentVipBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.ItemCoverBinding
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.MainActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.ChangeDecorationActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.mine.MineAssetActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.activity.vip.ExclusiveWallActivity
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.mine.SetAvatarFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.mine.SetMedalFragment
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.fragment.vip.VipFragment
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.User

class DecorationTest : StubServerTest() {
    /**
     * The stub server's record of the signed-in user; userField reads its info map to see what the
     * app sent to the server.
     */
    lateinit var user: User

    @Before
    fun login() {
        // Runs before every test, so each screen talks to the server as this user.
        user = signIn()
    }

    // What one of the VIP tab's member entries starts
    private fun vipEntry(entry: (FragmentVipBinding) -> View): Intent {
        // Set before building, so the main screen opens with VipFragment as its current fragment;
        // the cast two lines down relies on this.
        MainActivity.goVip = true
        // setup() takes the activity through create, start and resume, so its fragments and
        // bindings exist before the click.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        entry((main.getCurrentFragment() as VipFragment).binding).performClick()
        // Returns the intent the click started without launching it; callers hand it to open,
        // which builds the screen.
        return shadowOf(main).nextStartedActivity
    }

    // The tile's caption and state line once the list shows `count` tiles
    private fun RecyclerView.tile(position: Int, count: Int): ItemCoverBinding {
        // Waiting on position count - 1 ensures every tile up to it is bound before position is
        // read. For example, tile(1, 3) waits for position 2. findViewHolderForAdapterPosition
        // gives null for a position not laid out, so the !! below depends on this wait.
        waitUntil("$count tiles") { findViewHolderForAdapterPosition(count - 1) != null }
        return ItemCoverBinding.bind(findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /**
     * Null when the key is absent, which lockedTileRefusedAndNoneTileClears relies on once a frame
     * is taken off.
     */
    private fun userField(key: String) = user.info[key]?.asString

    @Test
    fun decorationsListFromServerAndUsingOneUpdatesUserAndHeader() {
        val page = open<ChangeDecorationActivity>(vipEntry { it.nameplate })
        // The header shows the stub user's nickname 游客 only after user info has loaded, so tiles
        // are not touched before that.
        waitUntil("header") { page.binding.tvNickname.s == "游客" }
        val list = (page.supportFragmentManager.findFragmentByTag("f0") as SetMedalFragment).binding.recyclerView
        // Of the three tiles, position 1 is an owned nameplate and position 2 one the user lacks.
        assertEquals("新人铭牌" to "已拥有", list.tile(1, 3).let { it.name.s to it.info.s })
        assertEquals("未拥有", list.tile(2, 3).info.s)

        // Tapping an owned tile uses it: the tile turns to 使用中, nameplateAssetImg points at its
        // image, and the header loads the medal icon.
        list.tile(1, 3).root.performClick()
        waitUntil("nameplate in use") { list.tile(1, 3).info.s == "使用中" }
        assertTrue(userField("nameplateAssetImg")!!.endsWith("/img/a201.png"))
        waitUntil("header nameplate") { page.binding.medalIcon.drawable != null }
    }

    // Avatar frames: a locked tile is refused, the "none" tile takes the frame off the user and the header
    @Test
    fun lockedTileRefusedAndNoneTileClears() {
        val page = open<ChangeDecorationActivity>(vipEntry { it.avatarFrame })
        waitUntil("header") { page.binding.tvNickname.s == "游客" }
        // The avatar frame list lives in the page's fragment tagged f1, next to the nameplate list
        // under f0.
        val list = (page.supportFragmentManager.findFragmentByTag("f1") as SetAvatarFragment).binding.recyclerView
        list.tile(1, 3).root.performClick()
        waitUntil("header frame") { page.binding.ivAvatarBox.drawable != null }
        assertTrue(userField("headImgAssetImg")!!.endsWith("/img/a301.png"))

        // Tile 2 is not owned, so the tap is refused with a toast and the user's frame stays as it
        // was.
        list.tile(2, 3).root.performClick()
        assertEquals("您还未拥有该装扮哦~", ShadowToast.getTextOfLatestToast())
        // Tile 0 is the none tile. It removes headImgAssetImg from the user and empties the header
        // frame, and tile 1 drops from in use back to owned.
        list.tile(0, 3).root.performClick()
        waitUntil("frame taken off") { userField("headImgAssetImg") == null && page.binding.ivAvatarBox.drawable == null }
        assertEquals("已拥有", list.tile(1, 3).info.s)
    }

    @Test
    fun exclusiveWallListsAndUsesWallpapers() {
        // Two wallpaper tiles. Using one marks it 使用中 and turns the other back to 已拥有, and
        // backgroundAssetImg2 follows the chosen tile's image.
        val page = open<ExclusiveWallActivity>(vipEntry { it.wall })
        val list = page.binding.recyclerView
        assertEquals("樱花壁纸", list.tile(1, 2).name.s)
        list.tile(1, 2).root.performClick()
        waitUntil("wallpaper in use") { list.tile(1, 2).info.s == "使用中" }
        assertTrue(userField("backgroundAssetImg2")!!.endsWith("/img/a402.png"))
        list.tile(0, 2).root.performClick()
        waitUntil("other wallpaper in use") { list.tile(0, 2).info.s == "使用中" && list.tile(1, 2).info.s == "已拥有" }
        assertTrue(userField("backgroundAssetImg2")!!.endsWith("/img/a401.png"))
    }

    @Test
    fun assetsEntryOpensMyAssets() {
        // Only checks that the asset entry's screen carries the title 我的资产.
        assertEquals("我的资产", open<MineAssetActivity>(vipEntry { it.asset }).binding.title.s)
    }
}
