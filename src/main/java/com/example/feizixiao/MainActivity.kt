/*
 * The Flutter host activity exposes native services to Dart over named channels: WeChat pay, login
 * and mini program launch, ShareSDK sharing, an update prompt, push data, the device token and
 * back key events. configureFlutterEngine creates every channel on the engine's dart executor.
 * onCreate registers the WeChat API and two local broadcast receivers that later push results back
 * through those channels. Share outcomes reported by the SDK are posted to mHandler and delivered
 * by the Share*Runnable classes through shareMethodChannel. onResume drives the runtime permission
 * request, and a denial in onRequestPermissionsResult stops further automatic requests.
 */
package com.example.feizixiao

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat

import com.alibaba.fastjson.JSON
import com.example.feizixiao.appConfig.UserInfo
import com.mob.MobSDK
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity(), PlatformActionListener {

    /**
     * Together these hold the receiver for "WXpayresult" broadcasts, which is registered in
     * onCreate and unregistered in onDestroy.
     */
    private var wxIntentFilter: IntentFilter? = null
    private var wxLocalBroadcastManager: LocalBroadcastManager? = null
    private var wxLocalReceiver: WXLocalReveiver? = null


    //支付、分享通道（分享通道也供分享结果回调使用）
    private var payMethodChannel : MethodChannel? = null
    /**
     * Internal rather than private so that ShareCompleteRunnable, ShareCancelRunnable and
     * ShareErrorRunnable can call shareResult on it.
     */
    internal var shareMethodChannel : MethodChannel? = null

    //启动小程序
    private var miniProgramsMethodChannel : MethodChannel? = null
    private var updateAppMethodChannel : MethodChannel? = null

    /**
     * Answers Dart's "GetDeviceToken" messages; see initDeviceTokenData.
     */
    private var deviceTokenMessageChannel: BasicMessageChannel<Any>? = null

    private var remotePushDataLocalBroadcastManager: LocalBroadcastManager? = null
    private var remotePushDataLocalReceiver: RemotePushDataLocalReveiver? = null
    private var remotePushDataIntentFilter: IntentFilter? = null
    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * share results and back key events posted here reach Flutter channels on the UI thread.
     */
    var mHandler: Handler = Handler(Looper.myLooper())

    private var remotePushMessageChannel: BasicMessageChannel<Any>? = null
    /**
     * Holds the sink while Dart listens on "UserBackInfo" and is null otherwise; onKeyDown only
     * emits when it is set.
     */
    private var userBackEventSink: EventChannel.EventSink? = null

    //微信登录
    private var weChatLoginMethodChannel : MethodChannel? = null
    /**
     * Created and registered in onCreate; the pay handler sends its PayReq through this instance
     * with !!.
     */
    var api: IWXAPI? = null

    /**
     * The companion keeps the first MainActivity passed through getInstance.
     */
    companion object{
        private var instance : MainActivity? = null
    }

    /**
     * Stores this only when the companion is still empty, so later calls on any instance return
     * the first activity that called it.
     */
    fun getInstance(): MainActivity{
        if (instance == null)
            instance = this
        return instance!!
    }

    /**
     * FlutterActivity calls this while attaching the engine: the map plugin and the generated
     * plugins are registered first, then each channel is created under its own name.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(MapForSelectPlugin())
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        payInit()
        initUserBackInfo()
        weChatLogin()
        //分享
        shareInit()
        initDeviceTokenData()
        initRemotePushData()
        miniProgramsInit()
        appUpdateInit()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getInstance()

        // The app id is registered on api here, and the pay handler later sends PayReq through
        // this same registered instance.
        api = WXAPIFactory.createWXAPI(this, Constants.weiXin_Appid)
        api!!.registerApp(Constants.weiXin_Appid)

        //注册广播(微信支付结果通知)
        wxIntentFilter = IntentFilter()
        // Only broadcasts with the action "WXpayresult" reach WXLocalReveiver.
        wxIntentFilter?.addAction("WXpayresult")
        wxLocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        wxLocalReceiver = WXLocalReveiver()
        wxLocalBroadcastManager?.registerReceiver(wxLocalReceiver!!, wxIntentFilter!!)

        //Mob SDK初始化
        MobSDK.init(this)

        // On Android 10 and above with a target above P, the list gains
        // ACCESS_BACKGROUND_LOCATION, but findDeniedPermissions still skips it while
        // needCheckBackLocation is false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (applicationContext.applicationInfo.targetSdkVersion > Build.VERSION_CODES.P) {
                needPermissions = arrayOf<String>(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    BACKGROUND_LOCATION_PERMISSION
                )
            }
        }

        //注册广播(远程推送的广播)
        remotePushDataIntentFilter = IntentFilter()
        // Only broadcasts with the action "RemotePushData" are forwarded to Dart through
        // RemotePushDataLocalReveiver.
        remotePushDataIntentFilter?.addAction("RemotePushData")
        remotePushDataLocalBroadcastManager = LocalBroadcastManager.getInstance(this)
        remotePushDataLocalReceiver = RemotePushDataLocalReveiver()
        remotePushDataLocalBroadcastManager?.registerReceiver(remotePushDataLocalReceiver!!,remotePushDataIntentFilter!!)
    }

    override fun onDestroy() {
        // Releases both receivers registered in onCreate before the activity is torn down.
        wxLocalBroadcastManager?.unregisterReceiver(wxLocalReceiver!!)
        remotePushDataLocalBroadcastManager?.unregisterReceiver(remotePushDataLocalReceiver!!)
        super.onDestroy()
    }

    private fun appUpdateInit() {
        // Only "goToUpdate" is handled, and it just opens the dialog; any other method gets
        // notImplemented.
        updateAppMethodChannel = MethodChannel(flutterEngine!!.dartExecutor, "UpdateApp")
        updateAppMethodChannel!!.setMethodCallHandler { call, result ->
            if (call.method =="goToUpdate"){

                showNewVersion()

            }else{
                result.notImplemented()
            }
        }

    }

    //新版本提示框
    fun showNewVersion() {
        // The positive button opens root_url + "/app_download.aspx" in a browser chooser, and the
        // neutral button only dismisses.
        AlertDialog.Builder(context)
            .setMessage("是否下载？")
            .setTitle("发现新版本")
            .setPositiveButton("确定") { _, _ ->
                openBrowser(context, Constants.root_url.plus("/app_download.aspx"))
            }
            .setNeutralButton("取消", null)
            .create().show()
    }

    //用系统的浏览器打开链接
    fun openBrowser(context: Context, url: String) {
        val intent =  Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        // resolveActivity is null when no installed app handles ACTION_VIEW for the URL; in that
        // case a toast asks for a browser instead of opening the chooser.
        if (intent.resolveActivity(context.packageManager) != null) { // 真正界面实现是：处理隐式 Intent 的 Activity 应用程序（也就是Intent找到的Activity）
            val componentName = intent.resolveActivity(context.packageManager)
            Log.i("aaaaaaaa", "componentName = " + componentName.className)
            startActivity(
                Intent.createChooser(
                    intent,
                    "请选择浏览器"
                )
            )
        } else {
            Toast.makeText(this, "请下载浏览器", Toast.LENGTH_SHORT).show()
        }
    }

    //发送远程推送消息内容
    fun sendRemotePushData(res:String){
        // Wraps res as {code "200", message, data res}, serialises it to a JSON string with
        // fastjson and sends it on the push channel; the reply is only logged.
        // remotePushMessageChannel must already exist, which configureFlutterEngine ensures.
        Log.i("要处理的推送消息：",res)
        val rst: MutableMap<String, Any> = HashMap()
        rst["code"] = "200"
        rst["message"] = "发送成功"
        rst["data"] = res
        remotePushMessageChannel!!.send(
            JSON.toJSONString(rst),
            BasicMessageChannel.Reply<Any?> { reply ->
                io.flutter.Log.d("mMessageChannel", "mMessageChannel send 回调 $reply")
            })
    }
    //远程推送
    private fun initRemotePushData() {
        // This channel only sends: no handler is set, so Dart receives push data but cannot ask
        // for it.
        remotePushMessageChannel = BasicMessageChannel<Any>(
            flutterEngine!!.dartExecutor,
            "RemotePushDataMessageChannel",
            StandardMessageCodec.INSTANCE
        )
    }

    private fun initDeviceTokenData() {
        deviceTokenMessageChannel = BasicMessageChannel<Any>(
            flutterEngine!!.dartExecutor,
            "DeviceTokenDataMessageChannel",
            StandardMessageCodec.INSTANCE
        )
        // The message is cast to a map and its "method" entry is read. Only "GetDeviceToken" is
        // answered, with JSON holding code "200" and UserInfo's user_deviceToken; any other
        // message gets no reply.
        deviceTokenMessageChannel!!.setMessageHandler { message, reply ->
            val messageTag = (message as Map<String, Any>)["method"]
            if (messageTag == "GetDeviceToken"){
                val rst: MutableMap<String, Any> = HashMap()
                rst["code"] = "200"
                rst["message"] = "发送成功"
                rst["data"] = UserInfo.sharedUserInfo().user_deviceToken
                reply.reply(JSON.toJSONString(rst))
            }
        }
    }

    private fun initUserBackInfo() {
        // The sink is stored when Dart starts listening and cleared on cancel, so onKeyDown can
        // tell whether anyone is listening.
        EventChannel(flutterEngine!!.dartExecutor, "UserBackInfo").setStreamHandler(object :
            EventChannel.StreamHandler{
           override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                userBackEventSink = events
            }
            override fun onCancel(arguments: Any?) {
                userBackEventSink = null
            }

        })
    }

    private fun miniProgramsInit() {
        // goToDetailPage opens the mini program weiXin_MiniId at the argument pathUrl, using a
        // freshly created IWXAPI rather than the api field. A missing pathUrl is sent as the text
        // "null", because toString on null gives "null".
        miniProgramsMethodChannel = MethodChannel(flutterEngine!!.dartExecutor, "mini")
        miniProgramsMethodChannel!!.setMethodCallHandler { call, result ->
            if (call.method =="goToDetailPage"){
                val data = call.arguments as Map<String, Any>
                val api = WXAPIFactory.createWXAPI(context,Constants.weiXin_Appid)
                val req = WXLaunchMiniProgram.Req()
                req.userName = Constants.weiXin_MiniId
                req.path = data["pathUrl"].toString()
                api.sendReq(req)
            }else{
                result.notImplemented()

            }
        }
    }

    //支付
    private fun payInit(){
        // weChatPay copies each PayReq field from the argument map by key with toString, so a
        // missing key becomes "null"; packageValue is fixed to "Sign=WXPay". The outcome reaches
        // Dart later as payResult from WXLocalReveiver, not through result.
        payMethodChannel = MethodChannel(flutterEngine!!.dartExecutor, "Pay")
        payMethodChannel!!.setMethodCallHandler { call, result ->
            if (call.method =="weChatPay"){
                val data = call.arguments as Map<String, Any>
                val request = PayReq()
                // 微信开放平台审核通过的应用APPID
                request.appId = data["appid"].toString()
                // 微信支付平台分配的商户号
                request.partnerId = data["partnerid"].toString()
                // 预支付码
                request.prepayId = data["prepayid"].toString()
                // 随机字符串
                request.nonceStr = data["noncestr"].toString()
                //  时间戳
                request.timeStamp = data["timestamp"].toString()
                // 商家根据财付通文档填写的数据和签名
                request.packageValue = "Sign=WXPay"
                //  商家根据微信开放平台文档对数据做的签名
                request.sign = data["sign"].toString()
                // 商家自定义数据
                request.extData = "app data"

               // sendReq returns whether the request was handed over, and that value is only
               // logged.
               Log.i("微信支付",api!!.sendReq(request).toString())
            }else{
                result.notImplemented()
            }
        }
    }
    private fun shareInit(){
        // "share" builds a OnekeyShare from the title, content and url arguments; the SDK's
        // outcome comes back through this activity's PlatformActionListener methods.
        shareMethodChannel = MethodChannel(flutterEngine!!.dartExecutor, "Share")
        shareMethodChannel!!.setMethodCallHandler { call, result ->
            if (call.method =="share"){

                val data = call.arguments as Map<String, Any>

                //分享标题 title
                val title = data["title"].toString()
                //分享内容 content
                val content = data["content"].toString()
                //分享链接 url
                val url = data["url"].toString()
                //分享图片
                val imageUrl = data["imageUrl"]
                //分享的小程序路径
                val wechatMiniProgramPath = data["wechatMiniProgramPath"].toString()
                Log.i("微信小程序url",data.toString())

                val  oks = OnekeyShare();

                //关闭sso授权
                oks.disableSSOWhenAuthorize();

                // title标题
                oks.setTitle(title);

                // titleUrl跳转链接
                oks.setTitleUrl(url);

                // text是分享文本
                oks.setText(content);

                // imagePath是图片的本地路径
                val logo = java.io.File(cacheDir, "logo.png")
                // Each share copies the logo drawable into cacheDir/logo.png, overwriting any
                // earlier copy, because setImagePath takes a file path rather than a resource.
                resources.openRawResource(R.drawable.logo).use { input -> logo.outputStream().use { input.copyTo(it) } }
                oks.setImagePath (logo.path);

                // url链接
                oks.setUrl(url);

                // The activity itself is the listener; onComplete, onCancel and onError below turn
                // the outcome into a shareResult call.
                oks.setCallback(this)

                // 启动分享GUI
                oks.show(this);

            }else{
                result.notImplemented()

            }
        }
    }

    /**
     * Posting to mHandler runs the shareResult invocation on the main thread, whatever thread the
     * SDK reports on.
     */
    override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
        mHandler.post(ShareCompleteRunnable(this))
    }

    override fun onCancel(platform: Platform?, action: Int) {
        mHandler.post(ShareCancelRunnable(this))
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
        mHandler.post(ShareErrorRunnable(this))
    }


    //微信登录
    private fun weChatLogin(){
        // getUserInfo attaches a new listener to the WeChat platform for each call and answers
        // that call's result on the UI thread: "500" on error, "501" on cancel, or a map of
        // profile fields on success.
        weChatLoginMethodChannel = MethodChannel(flutterEngine!!.dartExecutor, "WeChatLogin")
        weChatLoginMethodChannel!!.setMethodCallHandler { call, result ->
            if (call.method =="getUserInfo"){
                Log.i("微信登录","1111111")
                var wechatPlatform:Platform = ShareSDK.getPlatform(Wechat.NAME)
                ShareSDK.setActivity(this@MainActivity)

                wechatPlatform.setPlatformActionListener(object: PlatformActionListener {
                    override fun onError(platform: Platform, action: Int, throwable: Throwable) {
                        throwable.printStackTrace()
                        runOnUiThread { result.error("500", "登录失败", null) }
                    }

                    override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {
                        Log.i("微信登录", platform!!.name)
                        // This block only logs the profile for the user info action; the reply
                        // below is built for every action.
                        if(action == Platform.ACTION_USER_INFOR){
                            val db = platform.db
                            var userGender = db?.getUserGender()
                            var userIcon = db?.getUserIcon()
                            var userName = db?.getUserName()
                            Log.i("微信登录信息",userGender.toString() + "---" +userIcon.toString() + "---" +userName.toString())

                        }
                        // The platform's exported data is parsed as JSON only to read unionid,
                        // which the db getters do not expose.
                        val wechatData =
                            JSON.parseObject(platform.db.exportData())

                        //openid
                        //unionid
                        //userName
                        //userIcon
                        //gender

                        runOnUiThread {
                            val rst: MutableMap<String, Any> = HashMap()
                            rst["openid"] = platform.db.userId
                            // If unionid is absent, getString gives null and toString turns it
                            // into the text "null".
                            rst["unionid"] = wechatData.getString("unionid").toString()
                            rst["nickname"] = platform.db.userName
                            rst["headimgurl"] = platform.db.userIcon
                            // A null gender is sent as an empty string, so the map Dart receives
                            // has a value for every key.
                            if(platform.db.userGender == null){
                                rst["gender"] = ""
                            }else{
                                rst["gender"] = platform.db.userGender
                            }
                            rst["token"] = platform.db.token
                            result.success(rst)
                        }
                    }

                    override fun onCancel(platform: Platform, action: Int) {
                        runOnUiThread { result.error("501", "取消登录", null) }
                    }
                })
                // Starts the WeChat request; the listener above answers the pending result.
                wechatPlatform.showUser(null)

            }else{
                result.notImplemented()

            }
        }
    }





    //监听微信支付结果通知
    inner class WXLocalReveiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Waits 100 ms on a Handler created on the receiving thread. A "result" extra of "0"
            // becomes code 200 "支付成功"; anything else, including a missing extra (read as "null"),
            // becomes code 400.
            Handler().postDelayed(Runnable {
                Log.i("微信支付结果通知",intent.getStringExtra("result").toString())
                if(intent.getStringExtra("result").toString() == "0"){
                    //支付成功
                    runOnUiThread {


                        val rst: MutableMap<String, Any> = HashMap()
                        rst["code"] = 200
                        rst["type"] = "wechat"
                        rst["message"] = "支付成功"

                        // Pushed to Dart as a payResult call on the pay channel rather than as a
                        // reply, since the pay request's own result was never answered.
                        payMethodChannel!!.invokeMethod("payResult", rst)

                    }
                }else{
                    runOnUiThread {
                        val rst: MutableMap<String, Any> = HashMap()
                        rst["code"] = 400
                        rst["type"] = "wechat"
                        rst["message"] = "支付失败"

                        payMethodChannel!!.invokeMethod("payResult", rst)
                    }
                }
            }, 100)
        }
    }

    //-----------------------------------------检测权限------------------------------------------//
    private val BACKGROUND_LOCATION_PERMISSION = "android.permission.ACCESS_BACKGROUND_LOCATION"
    /**
     * onRequestPermissionsResult only reacts to replies that carry this code.
     */
    private var PERMISSON_REQUESTCODE = 0

    /**
     * 判断是否需要检测，防止不停的弹框
     */
    private var isNeedCheck = true

    /**
     * While false, findDeniedPermissions leaves ACCESS_BACKGROUND_LOCATION out of every request.
     */
    private var needCheckBackLocation = false

    /**
     * 需要进行检测的权限数组
     */
    protected var needPermissions = arrayOf<String>(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * Runs on every resume until a denial sets isNeedCheck false, and only when both the device
     * and the target SDK are at least M, where runtime permissions apply.
     */
    override fun onResume() {
        super.onResume()
        //----------------------------定位权限
        //判断是否需要检查，有的时候是因为弹框弹出就会导致APP走生命周期，所以必须要加此判断。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
            if (isNeedCheck) {
                checkPermissions(needPermissions)
            }
        }
        //----------------------------
    }

    /**
     * @param neededPermissions 通过这个函数来判断是否有权限
     */
    private fun checkPermissions(neededPermissions: Array<String>) {
        // requestPermissions is looked up and called by reflection. Any exception is swallowed, so
        // a failure simply means nothing is requested.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                val needRequestPermissionList = findDeniedPermissions(neededPermissions)
                // Only the permissions still denied are requested, all in one batch under
                // PERMISSON_REQUESTCODE.
                if (needRequestPermissionList.size > 0) {
                    val methodRequest =
                        javaClass.getMethod(
                            "requestPermissions", Array<String?>::class.java, Int::class.javaPrimitiveType
                        )
                    methodRequest.invoke(
                        this,
                        needRequestPermissionList.toTypedArray(), PERMISSON_REQUESTCODE
                    )
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private fun findDeniedPermissions(permissions: Array<String>): List<String> {
        val needRequestPermissionList: MutableList<String> = java.util.ArrayList()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
            try {
                for (perm in permissions) {
                    val checkSelfMethod =
                        javaClass.getMethod("checkSelfPermission", String::class.java)
                    val shouldShowRequestPermissionRationaleMethod =
                        javaClass.getMethod(
                            "shouldShowRequestPermissionRationale",
                            String::class.java
                        )
                    // A permission is listed when it is not granted or when a rationale should be
                    // shown. For example, fine location refused once fails the granted check and
                    // is added.
                    if (checkSelfMethod.invoke(this, perm) as Int != PackageManager.PERMISSION_GRANTED
                        || shouldShowRequestPermissionRationaleMethod.invoke(this, perm) as Boolean
                    ) {
                        // Background location is skipped here unless needCheckBackLocation is set.
                        if (!needCheckBackLocation
                            && BACKGROUND_LOCATION_PERMISSION == perm
                        ) {
                            continue
                        }
                        needRequestPermissionList.add(perm)
                    }
                }
            } catch (e: Throwable) {
            }
        }
        return needRequestPermissionList
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    private fun verifyPermissions(grantResults: IntArray): Boolean {
        // Any single non-granted entry fails the whole set; an empty array returns true, so an
        // interrupted request shows no dialog and the next onResume asks again.
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSON_REQUESTCODE) {
            // After any refusal, the dialog is shown and automatic re-requests stop, so returning
            // from it does not prompt the user again.
            if (!verifyPermissions(grantResults)) {
                showMissingPermissionDialog()
                isNeedCheck = false
            }
        }
    }

    /**
     * 显示提示信息
     */
    private fun showMissingPermissionDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.notifyTitle)
        builder.setMessage(R.string.notifyMsg)

        // 拒绝, 退出应用
        builder.setNegativeButton(
            R.string.cancel
        ) { dialog, which -> finish() }
        builder.setPositiveButton(
            R.string.setting
        ) { dialog, which -> startAppSettings() }
        // The dialog cannot be cancelled, so the user must choose: cancel finishes the activity,
        // and settings opens this app's details screen.
        builder.setCancelable(false)
        builder.show()
    }

    /**
     * 启动应用的设置
     */
    private fun startAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The "package:" URI points the settings screen at this app.
        intent.data = Uri.parse("package:$packageName")
        startActivity(intent)
    }

    inner class RemotePushDataLocalReveiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            // Waits 100 ms and then forwards EXTRA_TEXT to Dart through sendRemotePushData; a
            // missing extra is sent as "null".
            Handler().postDelayed(Runnable {
               val textData = intent.getStringExtra(Intent.EXTRA_TEXT).toString()
                sendRemotePushData(textData)
                Log.i("接收到的远程消息",  intent.getStringExtra(Intent.EXTRA_TEXT).toString())
            }, 100)
        }
    }
    /**
     * Back is always consumed by returning true, so the activity is never closed by it here; when
     * Dart listens, it receives the empty JSON object "{}" on UserBackInfo and decides what to do.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //在onKeyDown方法的内部其实就是利用keyCode判断用户所按下的是哪个键，从而进行相应的操作，keyCode是用户按下按键的键盘码
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i("点击物理键", "点击物理键")
            if (userBackEventSink!= null){
                mHandler.post{

                    val rst: MutableMap<String, Any> = java.util.HashMap()
                    userBackEventSink!!.success(
                        JSON.toJSONString(
                            rst
                        )
                    )
                }
            }
            true
        } else super.onKeyDown(keyCode, event)
    }
}
