/*
 * Shows a share card with the current user's nickname, display ID and a QR code built from the
 * given content, and lets the user save an image of the card to the public Pictures/Share folder.
 * Tapping save starts a coroutine on the main thread that draws rlShareBg into a bitmap, then
 * switches to the IO dispatcher to write it as a JPEG. On API 29+ the write goes through a pending
 * MediaStore entry; on older versions it writes a file directly and then adds a MediaStore row.
 * Toasts and dismissal are posted back to the main handler, and only a successful save calls the
 * listener's sure().
 */
package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.ui.dialog.mine

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.App
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.R
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.base.BaseDialog
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.extensions.dpToPx
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.LogUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.QrCodeUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.getMainHandler
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common.utils.ToastUtil
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.databinding.DialogShareBinding

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareDialog(private val context: Context, private val content: String) :
    BaseDialog<DialogShareBinding>(context, R.style.UpdataDialog) {
    val TAG = "ShareDialog"
    /**
     * Read in initData, so it only receives adsShow if it is set before initData runs; while null
     * there is no ad hook and no success callback.
     */
    private var tipListener: TipListener? = null
    override fun getViewBinding(inflater: LayoutInflater): DialogShareBinding {
        return DialogShareBinding.inflate(inflater)
    }

    override fun initData() {
        binding.tvUserName.text = App.instance.userInfo.nickname
        // A null showUserId is concatenated as the text "null".
        binding.tvUserId.text = "ID:" + App.instance.userInfo.showUserId

        // The QR side is 70dp converted to pixels; if stringToQrCode returns null, the ImageView
        // shows no image.
        binding.qrCode.setImageBitmap(stringToQrCode(content))
        binding.save.setOnClickListener {
            LogUtil.e(TAG, "onClick")
            saveViewToGallery()
        }
        // Clicks that reach the root layout dismiss the dialog.
        binding.llShareRoot.setOnClickListener { dismiss() }

        tipListener?.adsShow(binding.bannerAdView)
    }

    fun setTipListener(tipListener: TipListener) {
        this.tipListener = tipListener
    }
    fun stringToQrCode(content: String): Bitmap? {
        return QrCodeUtil.createQrCode(content, dpToPx(70))
    }
    interface TipListener {
        fun sure()
        fun adsShow(bannerAdView: FrameLayout)
    }

    /**
     * 保存 View 到相册
     */
    private fun saveViewToGallery() {
        // The coroutine is not tied to the dialog, so it keeps running until the save finishes
        // even if the dialog is dismissed meanwhile.
        GlobalScope.launch(Dispatchers.Main) {
            try {
                // 将 View 转换为 Bitmap：绘制 View 须在主线程
                val bitmap = convertViewToBitmap(binding.rlShareBg)
                // 在 IO 线程执行耗时的保存操作
                val saveResult = withContext(Dispatchers.IO) {
                    LogUtil.e(TAG, "saveViewToGallery")

                    // 保存 Bitmap 到相册
                    saveBitmapToGallery(context, bitmap)
                }
                // Runs back on Main after withContext returns, so sure() is called on the UI
                // thread and only after a successful write.
                if (saveResult){
                    tipListener?.sure()
                }
            } catch (e: Exception) {
                // Catches drawing errors as well as save errors, so a failed snapshot shows no
                // toast.
                e.printStackTrace()
            }
        }

    }

    /**
     * 将 View 转换为 Bitmap
     */
    fun convertViewToBitmap(view: View): Bitmap {
        // If the view has not been laid out, its width or height is 0 and createBitmap throws
        // IllegalArgumentException, which the caller's catch absorbs.
        val bitmap = Bitmap.createBitmap(
            view.width,        // View 的宽度
            view.height,       // View 的高度
            Bitmap.Config.ARGB_8888   // 使用 ARGB_8888 格式，支持透明度
        )
        // 使用 Canvas 绘制 View 到 Bitmap
        val canvas = Canvas(bitmap)
        // Draws the view and its children at their own size, starting from the view's top-left
        // corner rather than its position on screen.
        view.draw(canvas)
        return bitmap
    }


    /**
     * 将 Bitmap 保存到系统相册
     */
    fun saveBitmapToGallery(context: Context?, bitmap: Bitmap?): Boolean {
        if (context == null || bitmap == null) {
            LogUtil.e(TAG, "保存失败：context或bitmap为空")
            return false
        }

        LogUtil.e(TAG, "开始保存图片到相册")


        // 生成唯一文件名
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "Share_${timeStamp}.jpg"

        // 保存到系统相册

        val saveSuccess: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ (API 29+) 使用 MediaStore API
            saveBitmapUsingMediaStore(context, bitmap, fileName, "Share")
        } else {
            // Android 10 以下使用传统方式
            saveBitmapUsingFile(context, bitmap, fileName, "Share")
        }

        if (saveSuccess) {
            LogUtil.e(TAG, "图片保存成功: $fileName")
            // This method runs on the IO dispatcher, so toast and dismiss are posted to the main
            // thread; a delay of 0 just queues them.
            getMainHandler().postDelayed({
                ToastUtil.showMessage("图片成功保存至相册")
                dismiss()
            }, 0)
        } else {
            getMainHandler().postDelayed({
                ToastUtil.showMessage("保存失败")
            }, 0)
            LogUtil.e(TAG, "图片保存失败")
        }

        return saveSuccess
    }

    /**
     * 使用 MediaStore API 保存图片（Android 10+）
     */
    private fun saveBitmapUsingMediaStore(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        folderName: String
    ): Boolean {
        return try {
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    "${Environment.DIRECTORY_PICTURES}${File.separator}$folderName"
                )
                // IS_PENDING = 1 keeps the new item hidden from other apps while its bytes are
                // being written.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            val resolver = context.contentResolver
            val uri =
                resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

            // If insert or openOutputStream returns null, or compress fails, control falls through
            // to the false below.
            uri?.let { imageUri ->
                resolver.openOutputStream(imageUri)?.use { outputStream ->
                    val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

                    if (success) {
                        outputStream.flush()

                        // 标记为完成
                        contentValues.clear()
                        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                        resolver.update(imageUri, contentValues, null, null)
                        // A non-local return from the inline let and use lambdas that exits the
                        // whole method; use still closes the stream.
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            LogUtil.e(TAG, "保存失败(Android 10+): ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * 使用传统文件方式保存图片（Android 10 以下）
     */
    private fun saveBitmapUsingFile(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        folderName: String
    ): Boolean {
        return try {
            // 获取公共图片目录
            val picturesDir: File =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val appDir = File(picturesDir, folderName)

            // 创建目录（如果不存在）
            if (!appDir.exists()) {
                // The mkdirs result is not checked; if the folder cannot be created,
                // FileOutputStream throws and the catch returns false.
                appDir.mkdirs()
            }

            val imageFile = File(appDir, fileName)
            // FileOutputStream truncates any existing file with the same name, so a same-second
            // save overwrites the earlier image.
            FileOutputStream(imageFile).use { out ->
                // 压缩并保存
                val success = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)

                if (success) {
                    out.flush()

                    // 通知系统刷新媒体库
                    val values = ContentValues().apply {
                        // The DATA column holds the absolute path, so this row points the media
                        // index at the file just written.
                        put(MediaStore.Images.Media.DATA, imageFile.absolutePath)
                        put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    }

                    context.contentResolver.insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    )
                    // Returns true whatever the insert result is, so a failed media-index insert
                    // still counts as success.
                    return true
                }
            }
            false
        } catch (e: Exception) {
            LogUtil.e(TAG, "保存失败(Android 10-): ${e.message}")
            e.printStackTrace()
            false
        }
    }
}
