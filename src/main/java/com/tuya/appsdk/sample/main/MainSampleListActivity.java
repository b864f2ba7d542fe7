/*
 * Builds the main sample menu shown after login: onCreate inflates the layout, wires a user-info
 * link, a logout action and a policy link, and appends the view produced by HomeFuncWidget to the
 * llFunc container. Logout is an asynchronous Tuya user SDK call, and both its success and error
 * callbacks call HomeModel's clear with this activity and then relaunch UserFuncActivity with
 * task-clearing flags. The policy link opens a modal AlertDialog. Its accept button stores a
 * boolean in private SharedPreferences and its decline button ends the whole process. All wiring
 * happens inside onCreate, so a recreated activity rebuilds every listener and a fresh widget from
 * scratch.
 */
package com.tuya.appsdk.sample.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.appsdk.sample.R;
import com.tuya.appsdk.sample.home.main.HomeFuncWidget;
import com.tuya.appsdk.sample.resource.HomeModel;
import com.tuya.appsdk.sample.user.info.UserInfoActivity;
import com.tuya.appsdk.sample.user.main.UserFuncActivity;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * Declared final, so it cannot be subclassed. onCreate dereferences every findViewById result
 * without a null check, so the layout main_activity_sample_list must contain views with the ids
 * tvUserInfo, tvLogout, llFunc and yinsi. If any of them is missing, onCreate throws a
 * NullPointerException before the screen appears.
 */
public final class MainSampleListActivity extends AppCompatActivity {
    /**
     * Holds the widget created in onCreate, so the instance outlives that method. It is replaced
     * by a new HomeFuncWidget each time onCreate runs, for example when a configuration change
     * recreates the activity, and the old instance's view goes away with the old layout.
     */
    public HomeFuncWidget homeFuncWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView so the AppCompat delegate and any saved view state are
        // set up first. The framework also requires the super call and throws if it is skipped.
        super.onCreate(savedInstanceState);

        // Has to come before every findViewById below. Until the layout is inflated, those lookups
        // return null and the following setOnClickListener calls would throw.
        setContentView(R.layout.main_activity_sample_list);

        // Starts UserInfoActivity in the current task with a plain explicit intent, so pressing
        // back returns to this menu. The lambda parameter l is the clicked view and is not used.
        findViewById(R.id.tvUserInfo).setOnClickListener(
                l -> startActivity(new Intent(this, UserInfoActivity.class)));

        // Each tap sends a new logout request, and nothing disables the button while one is
        // pending. Two quick taps therefore produce two requests, and each of their callbacks
        // starts UserFuncActivity on its own.
        findViewById(R.id.tvLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout call returns immediately and the result arrives later through the
                // callback. Until then the menu stays visible and fully usable.
                TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
                    @Override
                    public void onSuccess() {
                        // Uses MainSampleListActivity.this because a bare this inside the
                        // anonymous ILogoutCallback refers to the callback object, which is not a
                        // Context. The same qualified reference is needed for the Intent on the
                        // next line.
                        HomeModel.INSTANCE.clear(MainSampleListActivity.this);
                        Intent intent = new Intent(MainSampleListActivity.this, UserFuncActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                        // UserFuncActivity in the task. Because no single-top flag is set, that
                        // existing instance is also finished and recreated. FLAG_ACTIVITY_NEW_TASK
                        // lets the launch target the task associated with UserFuncActivity's
                        // affinity rather than simply stacking on top of this menu.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    // Mirrors onSuccess step for step. As a result, a logout the server rejects
                    // still ends on UserFuncActivity with the same cleared model, exactly like a
                    // successful one.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // errorCode and errorMsg are neither shown nor logged. The user sees no
                        // difference between a failed logout and a successful one.
                        HomeModel.INSTANCE.clear(MainSampleListActivity.this);
                        Intent intent = new Intent(MainSampleListActivity.this, UserFuncActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }
        });

        // Container that receives the widget's view. It may already hold children declared in the
        // XML, and the widget view is appended after them.
        LinearLayout llFunc = findViewById(R.id.llFunc);

        // A fresh widget is built for every onCreate and stored in the public field before its
        // view is rendered.
        homeFuncWidget = new HomeFuncWidget();
        // render receives this activity as its Context, and the returned View is added to llFunc
        // with default layout parameters. render must return a view that has no parent yet, or
        // addView throws an IllegalStateException.
        llFunc.addView(homeFuncWidget.render(this));


        // The text view that opens the policy dialog. The dialog is shown only when this view is
        // tapped, not automatically when the screen opens.
        TextView yinsi = findViewById(R.id.yinsi);

        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls showDialog from inside the anonymous listener. This works because
                // showDialog is a private method of the enclosing activity and needs no qualifier
                // here.
                showDialog();
            }
        });
    }


    /**
     * Builds and shows a new modal dialog on every call, with one button to accept and one to
     * decline. The dialog is not marked non-cancelable, so the back key or a touch outside closes
     * it without running either button handler. In that case no preference is written and the
     * process keeps running.
     */
    private void showDialog() {
        // Uses the platform android.app.AlertDialog rather than the AppCompat one. The activity is
        // passed as the Context so the dialog attaches to this window and takes the activity's
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("“用户协议和隐私政策");
        // Every piece of this argument is a string literal, so the whole concatenation is a
        // constant expression and costs nothing at run time. The platform alert layout places the
        // message inside a scroll view, which is why text far longer than the screen can still be
        // read in full.
        builder.setMessage("恒风空调APP操作系统个人信息保护政策\n" +
                "\n" +
                "为切实保护用户个人信息，优化用户体验，恒风家电集团，注册地址位于云岭市青石区长河路8号（简称“恒风”或“我们”）根据现行法规及政策，制定本恒风空调APP操作系统个人信息保护政策。恒风了解个人信息对客户的重要性，我们力求明确说明我们获取、管理及保护用户个人信息的政策及措施。\n" +
                "\n" +
                "本个人信息保护政策将帮助您了解以下内容：\n" +
                "\n" +
                "一、我们收集哪些您的个人信息\n" +
                "\n" +
                "二、Cookie和网络Beacon等同类技术的使用\n" +
                "\n" +
                "三、我们如何使用您的个人信息\n" +
                "\n" +
                "四、我们如何委托处理、共享、转让、公开披露您的个人信息\n" +
                "\n" +
                "五、一般储存期限\n" +
                "\n" +
                "六、我们如何确保您的信息安全\n" +
                "\n" +
                "七、您的权利\n" +
                "\n" +
                "八、我们如何处理儿童的个人信息\n" +
                "\n" +
                "九、您的个人信息的存储地点和出境情况\n" +
                "\n" +
                "十、本个人信息保护政策不适用的范围\n" +
                "\n" +
                "十一、本个人信息保护政策如何更新\n" +
                "\n" +
                "十二、联系我们\n" +
                "\n" +
                "十三、其他\n" +
                "\n" +
                " \n" +
                "\n" +
                "本个人信息保护政策适用于引用或链接本个人信息保护政策的与恒风或恒风关联公司家电有关的设备、网站或应用程序（统称为我们的“服务”），即恒风APP、恒风或恒风关联公司物联网家电设备、恒风公众号、网站及、微信小程序。虽然本个人信息保护政策适用于所有这些服务，但我们也针对特定服务制定了某些明确的个人信息保护补充条款，其中包含有关我们的信息处理做法的其他信息。使用相关的服务时，您应遵守这些补充条款。\n" +
                "\n" +
                "恒风深知个人信息对您的重要性，并会尽全力保护您的个人信息安全可靠。我们致力于维持您对我们的信任，恪守以下原则保护您的个人信息：权责一致原则、目的明确原则、选择同意原则、最少够用原则、确保安全原则、主体参与原则、公开透明原则等。同时，恒风承诺，我们将按业界成熟的安全标准，采取相应的安全保护措施来保护您的个人信息。\n" +
                "\n" +
                "请务必仔细阅读本个人信息保护政策，特别是免除/限制责任的条款（以粗体下划线标识）,因为只要您使用我们的服务，就表示您同意个人信息保护政策及补充条文中所描述的做法。如果您不同意本个人信息保护政策中所描述的做法，您将无法使用我们的服务。\n" +
                "\n" +
                " \n" +
                "\n" +
                "一、 我们收集哪些您的个人信息\n" +
                "\n" +
                " \n" +
                "\n" +
                "（一）、 您需要授权我们收集和使用您个人信息的情形\n" +
                "\n" +
                "为了向您提供我们的服务，我们会要求您提供向您提供服务所必需的个人信息。如果您不提供个人信息，我们可能无法向您提供我们的产品或服务。“个人信息”是以电子或者其他方式记录的与已识别或者可识别的自然人有关的各种信息，不包括匿名化处理后的信息。\n" +
                "\n" +
                "1. 您提供的个人信息：\n" +
                "\n" +
                "(1) 用户注册：当您注册恒风空调APP会员及您在使用恒风空调APP提供的服务时填写及/或提交的信息，包括您的电话号码、昵称（昵称在注册时自动随机生成，您可以自行修改）；以及您自愿完善个人信息时填写及/或提交的性别、出生年月日、头像、姓名、地址信息。\n" +
                "\n" +
                " \n" +
                "\n" +
                "(3) 位置信息（仅适用于特定服务/功能）：您下载或使用恒风空调APP，以及使用恒风空调APP设备绑定、设备控制、场景管理、家庭管理服务时，恒风可能会读取与您位置相关的各类信息，如设备的GPS信号或附近的WiFi接入点和手机信号发射塔的相关信息、国家代码、城市代码、移动网络代码、小区标识、经纬度信息和语言设置，这些信息可能会在您使用以上服务时传送给我们。\n" +
                "\n" +
                " \n" +
                "\n" +
                "（二）、 您可以选择向我们提供的信息的情形\n" +
                "\n" +
                "1. 设备权限调用：\n" +
                "\n" +
                "恒风空调APP可能会调用您的设备权限，以下是调用权限对应的业务功能、我们调用权限的目的、以及调用权限前向您询问的情况。\n" +
                "\n" +
                "您可以在设备的设置功能中选择关闭部分或全部权限，从而拒绝我们收集相应的个人信息。\n" +
                "\n" +
                "(1) IOS系统权限调用\n" +
                "\n" +
                "设备权限\n" +
                "\n" +
                "调用权限的目的\n" +
                "\n" +
                "是否询问\n" +
                "\n" +
                "位置及定位\n" +
                "\n" +
                "需要通过地理位置获取周边的天气、商店、可绑定的家电设备等信息\n" +
                "\n" +
                "首次打开客户端时弹窗询问\n" +
                "\n" +
                "麦克风\n" +
                "\n" +
                "语音控制设备、录制音频、上传音频\n" +
                "\n" +
                "首次使用相应功能时弹窗询问\n" +
                "\n" +
                "照片\n" +
                "\n" +
                "上传头像、设备二维码、上传照片、视频\n" +
                "\n" +
                "首次使用相应功能时弹窗询问\n" +
                "\n" +
                "相机\n" +
                "\n" +
                "扫码添加设备、拍照、录制视频\n" +
                "\n" +
                "首次使用相应功能时弹窗询问\n" +
                "\n" +
                "通知\n" +
                "\n" +
                "发送消息\n" +
                "\n" +
                "首次打开客户端时弹窗询问\n" +
                "\n" +
                "无线数据\n" +
                "\n" +
                "连接网络\n" +
                "\n" +
                "否\n" +
                "\n" +
                "Siri\n" +
                "\n" +
                "通过Siri控制设备\n" +
                "\n" +
                "否\n" +
                "\n" +
                " \n" +
                "\n" +
                "(2) Android系统权限调用\n" +
                "\n" +
                "设备权限\n" +
                "\n" +
                "调用权限的目的\n" +
                "\n" +
                "是否询问\n" +
                "\n" +
                "位置及定位\n" +
                "\n" +
                "需要通过地理位置获取周边的天气、商店、可绑定的家电设备等信息\n" +
                "\n" +
                "首次打开客户端时弹窗询问\n" +
                "\n" +
                "麦克风\n" +
                "\n" +
                "录制音频、语音控制设备、上传音频\n" +
                "\n" +
                "首次使用相应功能时弹窗询问\n" +
                "\n" +
                "相机\n" +
                "\n" +
                "扫码添加设备、拍照、录制视频\n" +
                "\n" +
                "首次使用相应功能时弹窗询问\n" +
                "\n" +
                "电话\n" +
                "\n" +
                "读取本机识别码\n" +
                "\n" +
                "首次登陆客户端时弹窗询问\n" +
                "\n" +
                "读取、写入存储\n" +
                "\n" +
                "访问相册\n" +
                "\n" +
                "是\n" +
                "\n" +
                "2. 在每个设备详情页进行具体设置，开启或关闭设备智能联动等单个页面的权限等\n" +
                "\n" +
                "比如：当您使用家人健康服务时，您可自愿向我们提供您和您家人（须经您家人授权同意提供）的如下信息：\n" +
                "\n" +
                "关于您的健康资料：您可以选择提供您的生日、性别、昵称、体重、身高、健康信息（慢性病史及过敏史），以便创建您的健康档案。\n" +
                "\n" +
                "关于您的健康数据：在创建健康档案的基础上，您可以选择向我们提供血压（舒张压和收缩压）、血糖（含检测时间）、体温、体重信息、上床时间、睡着时间、起床时间、睡醒时间、睡眠状况及睡眠影响因素，以便我们向您提供个性化的健康智能关爱及健康管理建议。\n" +
                "\n" +
                "详见家人健康功能页面的个人信息保护说明。\n" +
                "\n" +
                "3. 个人敏感信息\n" +
                "\n" +
                "某些特殊的个人信息是个人敏感信息，例如您的个人身份信息、金融账户信息、健康信息、个人行踪生理识别信息如指纹、人脸信息。在提供此类个人敏感信息前，您需要谨慎考虑，确保准确。恒风会对敏感信息单独征得您的同意，并按国家要求加强安全保密处理。\n" +
                "\n" +
                "  比如，如果您购买了恒风的安防产品，你可以授权我们收集人脸信息，具体请见安防设备详情页的个人信息保护条款。\n" +
                "\n" +
                "您可以选择不提供某些类型的信息（例如，位置信息、通过恒风设备测量的健康数据），但这样可能会影响您使用某些服务。例如，如有必要，您可以通过APP、设备本身（适用于部分设备）或恢复出厂设置来单独取消每个联网设备与互联网之间的连接的方式，不向海尔服务器传输恒风物联网电器的使用信息和日志信息。但这样可能会导致（1）您将无法使用APP的某些功能；和/或（2）您只能通过家电本身来操作家电，而无法再通过APP执行操作。再如，您可以通过在手机上关闭APP的位置信息读取权限的方式不向恒风服务器传输您的位置信息，或者某些情况下您可以选择本地存储，不予上传。但这会导致您无法使用APP的某些功能。\n" +
                "\n" +
                " \n" +
                "\n" +
                "二、 Cookie和网络Beacon等同类技术的使用\n" +
                "\n" +
                "1. Cookie技术：您访问恒风相关网站或使用恒风提供的服务时，我们可能会通过小型数据文件识别您的身份，这么做是为了帮您省去重复输入注册信息的步骤，或者帮助判断您的账户安全。这些数据文件可能是Cookie、Flash Cookie或您的浏览器或关联应用程序提供的其他本地存储（统称“Cookie”）。\n" +
                "\n" +
                "Cookie是计算机、电视、手机或其他设备上存储信息的小文件。在您的设备上放置Cookie的实体可以通过Cookie在不同网站、服务、设备和/或浏览会话中识别您。Cookie具有许多用途。例如：Cookie可以记住您的登录凭据，这样您就不必在每次登录服务时都输入这些凭据。Cookie帮助我们和第三方了解我们的哪部分服务最受欢迎，因为Cookie有助于我们查看访问者访问的是哪些页面和功能，以及在这些页面上花费多长时间。了解此类信息后，我们就能更有效地改善服务并为您提供更好的体验。Cookie帮助我们和第三方了解您观看了哪些广告，这样您就不会在每次访问服务时都收到相同的广告。Cookie通过收集您使用我们的服务以及其他网站和应用程序的信息，帮助我们和第三方为您提供相关的内容和广告。如果您使用Web浏览器访问服务，可以将浏览器配置为接受所有Cookie、拒绝所有Cookie或发送Cookie时通知您。每种浏览器都是不同的，因此请查看浏览器的“帮助”菜单以了解如何更改您的Cookie首选项。您的设备的操作系统可能包含其他Cookie控件。\n" +
                "\n" +
                "请您理解，我们的某些服务只能通过使用“Cookie”才可得到实现。如果您的浏览器或浏览器附加服务允许，您可以根据自己的偏好修改对Cookie的接受程度或者拒绝恒风的Cookie，您可以清除计算机上保存的所有Cookie，大部分网络浏览器都设有阻止Cookie的功能，修改或删除Cookie的方法，请参见您的浏览器的使用帮助。但这一举动在某些情况下可能会影响您安全访问恒风相关网站和使用恒风提供的服务。\n" +
                "\n" +
                "2. 网站信标和像素标签\n" +
                "\n" +
                "除Cookie外，我们还会在网站上使用网站信标和像素标签其他同类技术。如网页上常会包含一些电子图像（称为“单像素”GIF文件或“网络beacon”），使用网络beacon可以帮助网站计算浏览网页的用户或访问某些cookie，我们会通过网络beacon收集您浏览网页活动的信息，例如您访问的页面地址、您先前访问的援引页面的位址、您停留在页面的时间、您的浏览环境以及显示设定。又如，我们向您发送的电子邮件可能含有链接至我们网站内容的点击URL。如果您点击该链接，我们则会跟踪此次点击，以帮助我们了解您的产品和服务偏好并改善客户服务。网站信标通常是一种嵌入到网站或电子邮件中的透明图像。借助于电子邮件中的像素标签，我们能够获知电子邮件是否被打开。如果您不希望自己的活动以这种方式被追踪，则可以随时从我们的寄信名单中退订。\n" +
                "\n" +
                " \n" +
                "\n" +
                "三、 我们如何使用您的个人信息\n" +
                "\n" +
                "收集个人信息的目的在于向您提供产品和/或服务，并且保证我们遵守适用法律。我们可能将所收集的个人信息用于以下用途和目的：\n" +
                "\n" +
                "1. 创建您的恒风账号。将通过网站或移动设备创建恒风账号时收集的个人信息用于建立用户的个人恒风账户和资料页。\n" +
                "\n" +
                "2. 使您能够激活和控制、使用设备。您控制您的部分恒风设备需要使用APP登录账户，并正常完成设备的配网、绑定流程。完成这些流程后，您即可通过APP对设备进行远程控制或局域网内控制。部分恒风设备需要激活后方可使用。激活过程需要使用相关的设备信息，包括：MAC地址、机器编码、TYPEID、WIFI密码。若激活失败，则我们可能读取相关的设备信息和日志信息用于评估激活失败的原因。同时，您控制您的联网设备可能需要使用用户名/密码信息。\n" +
                "\n" +
                "四、 我们如何委托处理、共享、转让、公开披露您的个人信息\n" +
                "\n" +
                "1. 委托处理\n" +
                "\n" +
                " 本业务功能中某些具体的模块或功能由外部供应商提供。例如我们会聘请服务提供商来协助我们提供客户支持。\n" +
                "\n" +
                "对我们委托处理个人信息的公司、组织和个人，我们会与其签署严格的保密协定，要求他们按照我们的要求、本个人信息保护政策以及其他任何相关的保密和安全措施来处理个人信息。\n" +
                "\n" +
                "2. 共享\n" +
                "\n" +
                "未经您的同意，我们将不会向恒风以外的第三方共享您的信息。                         \n" +
                "\n" +
                "3. 转让\n" +
                "\n" +
                "我们不会将您的个人信息转让给任何公司、组织和个人。\n" +
                "\n" +
                "4. 公开披露\n" +
                "\n" +
                "我们仅会在以下情况下，公开披露您的个人信息：\n" +
                "\n" +
                "(1) 获得您明确同意后；\n" +
                "\n" +
                "(2) 基于法律的披露：基于法律法规强制性要求、法院命令或政府主管要求的情况下，我们会公开披露您的个人信息。\n" +
                "\n" +
                "五、 一般储存期限\n" +
                "\n" +
                "除非法律另有明文规定或经您允许，我们只会在本个人信息保护政策所述目的所需的期限内保留您的个人信息。为了保持服务的持续性和用户体验的一致性，个人信息通常不会在单项服务完成后立即删除。例如用户历史订单中的送货地址，为了使用户在下次购物时更快捷地选择送货地址，恒风会保存该地址，直至用户在自己的用户设置中选择删除。\n" +
                "\n" +
                " \n" +
                "\n" +
                "六、 我们如何确保您的信息安全\n" +
                "\n" +
                "1. 数据安全技术措施\n" +
                "\n" +
                "我们已使用符合业界标准的安全防护措施保护您提供的个人信息，防止数据遭到未经授权访问、公开披露、使用、修改、损坏或丢失。我们会采取一切合理可行的措施，保护您的个人信息。例如，在您的浏览器与“服务”之间交换数据（如信用卡信息）时受SSL加密保护；我们同时对部分网站提供https安全浏览方式；我们会使用加密技术确保数据的保密性；对用户密码我们采用md5加盐机制散列化保存；我们会使用受信赖的保护机制防止数据遭到恶意攻击；我们会部署访问控制机制，确保只有授权人员才可访问个人信息；为保障您的信息安全，我们努力采取各种合理的物理、电子和管理方面的安全措施来保护您的信息，使您的信息不会被泄漏、毁损或者丢失，包括但不限于SSL、信息加密存储、数据中心的访问控制。\n" +
                "\n" +
                "我们通过建立数据安全管理规范、数据安全开发规范来管理和规范和人信息的存储和使用。我们会举办安全和个人信息保护培训课程，加强员工对于保护个人信息重要性的认识。我们对可能接触到您的信息的员工或外包人员、供应商合作伙伴也采取了严格管理，包括但不限于根据岗位的不同采取不同的权限控制，与他们签署保密协议和数据处理协议，监控他们的操作情况措施。恒风会按现有技术提供相应的安全措施来保护您的信息，提供合理的安全保障，恒风将尽力做到使您的信息不被泄漏、毁损或丢失。\n" +
                "\n" +
                "2. 我们在多种产品和服务中获得了不同的认证，例如EAL3+, ISO27001，ISO27701认证。\n" +
                "\n" +
                "3. 互联网环境并非百分之百安全，我们将尽力确保或担保您发送给我们的任何信息的安全性。如果我们的物理、技术、或管理防护设施遭到破坏，导致信息被非授权访问、公开披露、篡改、或毁坏，导致您的合法权益受损，我们将承担相应的法律责任。\n" +
                "\n" +
                "4. 在发生个人信息安全事件后，我们将按照法律法规的要求，及时向您告知：安全事件的基本情况和可能的影响、我们已采取或将要采取的处置措施、您可自主防范和降低风险的建议、对您的补救措施等。我们将及时将事件相关情况告知您。\n" +
                "\n" +
                "5. 您的账户均有安全保护功能，请妥善保管您的账户及密码信息。同时，为了保障您的信息安全，请在向第三方永久性售出或转让您的设备使用权之前，确保退出您的账户并删除配对网站或APP，以确保您的设备不再（重新）匹配到您的账户。如果您售出的是设备（例如家用电器），则应重置设备并恢复出厂设置。这样，您的设备与账户之间将不再关联。如果您购买了二手的设备，请检查APP中或设备商的账户设置以确保没有未知用户和您的家用电器相关联。如果还有任何疑问，您可以选择恢复出厂设置。恒风将通过备份、对用户密码进行加密安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您理解在信息网络上不存在“完美的安全措施”。\n" +
                "\n" +
                " \n" +
                "\n" +
                "七、 您的权利\n" +
                "\n" +
                "按照中国相关的法律、法规、标准，以及其他国家、地区的通行做法，我们保障您对\n" +
                "\n" +
                "自己的个人信息行使以下权利\n" +
                "\n" +
                "1. 访问您的个人信息\n" +
                "\n" +
                "您有权访问您的个人信息。如果您想行使数据访问权，可以通过以下方式自行访问：\n" +
                "\n" +
                "(1) 账户信息：如果您希望访问或编辑您的账户中的个人资料信息和支付信息、更改您的密码、添加安全信息或关闭您的账户，您可以登录您的账户后通过访问设置页面执行此类操作。\n" +
                "\n" +
                "a. 访问头像、昵称等基本信息：\n" +
                "\n" +
                "登陆恒风空调App，进入右下角【我的】页面，点击左上角头像进入【个人资料】界面，即可访问您的头像、昵称、姓名、手机号、地址、性别、生日信息。\n" +
                "\n" +
                "b. 访问家庭地址、家庭成员等基本信息：\n" +
                "\n" +
                "在【我的】页面，点击【家庭管理】，即可访问家庭地址、家庭成员信息。\n" +
                "\n" +
                "c. 访问收货地址信息：\n" +
                "\n" +
                "在【我的】界面，点击【购物车】然后点击【结算】，即可访问您的收货地址信息。\n" +
                "\n" +
                "d. 访问姓名、联系方式基本信息：\n" +
                "\n" +
                "在【我的】界面，点击【报装报修】，即可访问您的姓名、联系方式信息。\n" +
                "\n" +
                "(2) 其他个人信息：对于您在使用我们的产品或服务过程中产生的其他个人信息，只要我们不需要过多投入，我们会向您提供，请通过第十二节列明的联系方式与我们取得联系。\n" +
                "\n" +
                "2. 更正您的个人信息\n" +
                "\n" +
                "当您发现我们处理的关于您的个人信息有错误时，您有权自行或要求我们做出更正。对于账户信息，您可以登录您的账户后通过访问设置页面执行此类操作。对于其他个人信息，请通过第十二节列明的联系方式与我们取得联系。\n" +
                "\n" +
                "3. 删除您的个人信息\n" +
                "\n" +
                "在以下情形中，您可以向我们提出删除个人信息的请求：\n" +
                "\n" +
                "(1) 如果我们处理个人信息的行为违反法律法规；\n" +
                "\n" +
                "(2) 如果我们收集、使用您的个人信息，却未征得您的同意；\n" +
                "\n" +
                "(3) 如果我们处理个人信息的行为违反了与您的约定；\n" +
                "\n" +
                "(4)  如果您注销了账号；\n" +
                "\n" +
                "(5) 如果我们不再为您提供产品和服务。\n" +
                "\n" +
                "当您从我们的服务中删除信息后，我们可能不会立即备份系统中删除相应的信息，但会在备份更新时删除这些信息。\n" +
                "\n" +
                "4. 改变您授权同意的范围\n" +
                "\n" +
                "您可以通过提交请求，撤销授权我们收集、使用和/或披露我们掌握或控制的您的个人信息的许可。您可以通过第十二节列明的联系方式联系我们进行相关操作。我们将会在您做出请求后的合理时间内处理您的请求，并且会根据您的请求，在此后不再收集、使用和/或披露您的个人信息。请注意，由于每个业务场景需要一些基本的个人信息才能得以完成，您撤销同意可能导致部分恒风服务不可用。\n" +
                "\n" +
                "您可以通过以下方式自行操作：\n" +
                "\n" +
                "a. 登陆恒风空调APP，在【我的】页面，点击右上角【设置】图标，进入【系统设置】界面，撤回部分授权。\n" +
                "\n" +
                "b. 您可以通过解除家电设备绑定撤回部分授权。\n" +
                "\n" +
                "c. 您可以通过移动设备的设置功能，关闭相应权限（包括位置、照片、麦克风、相机、通知等），撤回对获取您个人信息的授权。\n" +
                "\n" +
                "当您撤回同意后，我们将不再处理相应的个人信息。但您撤回同意的决定，不会影响此前基于您的授权而开展的个人信息处理。\n" +
                "\n" +
                "5. 注销账户\n" +
                "\n" +
                "您随时可通过第十二节列明的联系方式与我们取得联系，注销此前注册的账户。在您主动注销账号时，我们将根据法律法规的要求尽快删除您的个人信息或匿名化处理，有关注销账号的相关规则和流程，请参见我们注销流程中的《注销须知》。\n" +
                "\n" +
                "注销账户会影响您正常使用所有相关应用和服务。我们在此善意地提醒您，您注销账户的行为会给您后续使服务带来诸多不便，且注销恒风账户后，我们将停止为您提供服务，您的个人信息会保持不可被检索、访问的状态，或被匿名化处理，法律法规另有规定的除外。如您通过第三方账号快捷登录的，您需要联系该第三方处理注销账号事宜。\n" +
                "\n" +
                "6. 获取您的信息副本\n" +
                "\n" +
                "如果您需要获取您的信息副本，可与十二节列明的联系方式与我们取得联系。如果我们不需要过多投入，我们会向您提供符合法律法规要求的信息副本。\n" +
                "\n" +
                "7. 如您无法通过上述方式访问、更正、删除个人信息，撤回同意或注销账户，您可以通过第十二节列明的联系方式与我们取得联系。我们可能需要验证您的身份，并在验证您的身份后15个工作日作出答复或合理解释。\n" +
                "\n" +
                " \n" +
                "\n" +
                "八、 我们如何处理儿童的个人信息\n" +
                "\n" +
                "我们的服务主要面向成人。对于经父母或法定监护人同意而收集未成年人个人信息的情况，我们只会在受到法律允许、父母或监护人明确同意或者保护未成年人所必要的情况下使用或公开披露合法收集到的未成年人的个人信息。\n" +
                "\n" +
                "如果我们发现自己在未事先获得可证实的父母或监护人同意的情况下收集了未成年人的个人信息，则会设法尽快删除相关数据。如果家长或监护人有理由相信未成年人未经他们事先同意而向恒风提交了个人信息，请联系我们以确保删除此类个人信息，并保证未成年人取消订阅任何适用的恒风服务。\n" +
                "\n" +
                "对于可能涉及的不满14周岁的儿童个人信息，除上述措施外，我们进一步采取以下措施予以保障：\n" +
                "\n" +
                "对于收集到的儿童个人信息，我们除遵守本个人信息保护政策关于个人信息的约定外，还会秉持正当必要、知情同意、目的明确、安全保障、依法利用的原则，严格遵循《儿童个人信息网络保护规定》等法律法规的要求进行存储、使用、披露，且不会超过实现收集、使用目的所必须的期限，到期后我们会对儿童个人信息进行删除或匿名化处理。我们会指定专人负责儿童个人信息保护事宜。同时，您作为监护人应当正确履行监护职责，保护儿童个人信息安全。\n" +
                "\n" +
                " \n" +
                "\n" +
                "九、 您的个人信息的存储地点和出境情况\n" +
                "\n" +
                "我们在中华人民共和国境内收集和产生的个人信息，将存储在中华人民共和国境内，并不会出境，仅在中华人民共和国境内处理。\n" +
                "\n" +
                " \n" +
                "\n" +
                "十、 本个人信息保护政策不适用的范围\n" +
                "\n" +
                "我们的个人信息保护政策不适用于第三方提供的产品和服务。恒风产品和服务可能包括第三方的产品和服务，以及第三方网站的链接。当您使用这些产品或服务时，也可能收集您的信息。因此，我们强烈建议您花时间阅读该第三方的个人信息保护政策，就像阅读我们的政策一样。我们不对第三方如何使用他们向您收集的个人信息负责，也不能控制其使用。我们的个人信息保护政策不适用通过我们的服务链接的其他网站。\n" +
                "\n" +
                "当您使用这些特定产品时（仅为举例说明，并非穷尽式列举），适用于以下第三方条款和个人信息保护政策：\n" +
                "\n" +
                "1. 支付：使用支付宝、微信支付或其他第三方支付服务完成、领取直播平台红包和支付订单时，您将同意第三方支付服务供应商的个人信息保护政策适用于您在其网站上提供的信息。\n" +
                "\n" +
                "2. 社交媒体（功能）：我们的网站包含一些社交媒体功能，例如“分享”按钮。社交媒体功能是由第三方提供的，您与这些功能的互动均受该第三方产品的个人信息保护政策的制约。\n" +
                "\n" +
                "3. 快捷登录：您可以使用第三方账号来登录我们的网站或应用。这些服务将验证您的身份，并让您选择是否与我们分享某些个人信息（例如您的姓名和电子邮件地址），以预先填写我们的用户注册表单或绑定您已有的恒风账户。您使用的这些第三方账号受到该第三方相应个人信息保护政策的制约。\n" +
                "\n" +
                "4. 使用第三方功能：您可能通过恒风提供的应用端来使用第三方服务，例如打开、访问、浏览、检索或注册登录视频网站、音乐应用、地图应用、天气查询应用、智家白条、智家金条等。您在使用第三方功能时需要遵守第三方的服务条款和个人信息保护政策。\n" +
                "\n" +
                " \n" +
                "\n" +
                "十一、 本个人信息保护政策如何更新\n" +
                "\n" +
                "我们的个人信息保护政策可能变更。未经您明确同意，我们不会削减您按照本个人信息保护政策所应享有的权利。我们会在本页面上发布对本个人信息保护政策所做的任何变更。对于重大变更，我们还会提供更为显著的通知（包括对于某些服务，我们会通过电子邮件发送通知，说明个人信息保护政策的具体变更内容）。本政策所指的重大变更包括但不限于：\n" +
                "\n" +
                "1. 我们的服务模式（如处理个人信息的目的、处理的个人信息类型、个人信息的使用方式）发生重大变化；\n" +
                "\n" +
                "2. 我们在所有权结构发生重大变化（如业务调整、破产并购引起的所有者变更）；\n" +
                "\n" +
                "3. 个人信息公开披露的主要对象发生变化；\n" +
                "\n" +
                "4. 您参与个人信息处理方面的权利及其行使方式发生重大变化；\n" +
                "\n" +
                "5. 我们负责处理个人信息安全的责任部门、联络方式及投诉渠道发生变化时；\n" +
                "\n" +
                "6. 个人信息安全影响评估报告表明存在高风险时。\n" +
                "\n" +
                " \n" +
                "\n" +
                "十二、 联系我们\n" +
                "\n" +
                "1. 联系方式\n" +
                "\n" +
                "如果您对本个人信息保护政策有任何疑问、意见或建议，通过以下方式与我们处理个人信息保护事宜的部门联系：\n" +
                "\n" +
                "联系人：林先生\n" +
                "\n" +
                "电子邮件：privacy@hengfeng.example\n" +
                "\n" +
                "邮寄地址：云岭市青石区长河路8号 \n" +
                "\n" +
                "2. 响应您的请求\n" +
                "\n" +
                "为保障安全，您可能需要提供书面请求，或以其他方式证明您的身份。一般情况下，我们将在15个工作日内回复。如果您对我们的回复不满意，特别是我们的个人信息处理行为损害了您的合法权益，您还可以向网信、电信、公安及工商等监管部门进行投诉或举报。\n" +
                "\n" +
                "我们可能会先要求您验证自己的身份，然后再处理您的请求。我们将在15个工作日内做出答复。如您不满意，还可以通过本节列明的联系方式联系我们进行投诉。\n" +
                "\n" +
                "对于您合理的请求，我们原则上不收取费用，但对多次重复、超出合理限度的请求，我们将酌情收取一定的成本费用。对于那些无端重复、需要过多技术手段（例如，需要开发新系统或从根本上改变现行惯例）、给他人合法权益带来风险或者非常不切实际（例如，涉及备份磁带上存放的信息）的请求，我们可能会予以拒绝。\n" +
                "\n" +
                "在以下情形中，按照法律法规要求，我们将无法响应您的请求：\n" +
                "\n" +
                "(1) 与国家安全、国防安全有关的，或者违反政府部门的强制性要求；\n" +
                "\n" +
                "(2) 与公共安全、公共卫生、重大公共利益有关的；\n" +
                "\n" +
                "(3) 与犯罪侦查、起诉和审判等有关的；\n" +
                "\n" +
                "(4) 有充分证据表明您存在主观恶意或滥用权利的；\n" +
                "\n" +
                "(5) 响应您的请求将导致您或其他个人、组织的合法权益受到严重损害的。\n" +
                "\n" +
                "(6) 涉及商业秘密的。\n" +
                "\n" +
                " \n" +
                "\n" +
                "十三、  其他\n" +
                "\n" +
                "若您与我们之间发生任何纠纷或争议，首先应友好协商解决；三个月内协商不成的，您同意将纠纷或争议提交武汉市汉南区有管辖权的人民法院管辖。\n" +
                "\n" +
                "提示：基于各国和不同司法管辖区法律和监管要求等方面的差别，如您在其他司法管辖区使用我们的服务时发现当地语言版本的个人信息保护政策，与个人信息保护政策有所不同，请以您看到的当地语言版本为准。如有与本个人信息保护政策或您的个人信息使用相关的事项，请联系您所在地点特定的法律声明页面所载列的联系方式。");
        // Clicking either dialog button dismisses the dialog automatically after its listener
        // returns, so neither listener needs to call dismiss.
        builder.setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Remember that the user accepted the policy
                SharedPreferences data = getSharedPreferences("data", Context.MODE_PRIVATE);
                // Stores true under the key is_red in the private preferences file named data.
                // apply() updates the in-memory values at once and writes to disk asynchronously,
                // so the click handler does not block. A later read through
                // getSharedPreferences("data", …) in this process sees the new value even before
                // the disk write completes. This activity only writes the flag and never reads it
                // back.
                data.edit().putBoolean("is_red",true).apply();

            }
        });

        // The decline button does not return the user to any earlier screen. Its listener ends the
        // process outright instead.
        builder.setNegativeButton("暂不使用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Terminates the whole app process with status 0, not just this activity. Activity
                // lifecycle callbacks such as onDestroy are not guaranteed to run. A pending
                // asynchronous SharedPreferences write from an earlier accept could also be lost
                // if it has not yet reached disk.
                System.exit(0);

            }
        });


        // Creates the dialog from the builder and displays it in one call. The builder itself is
        // not kept, so each tap on the policy text constructs everything again from scratch.
        builder.show();
    }



    @Override
    protected void onResume() {
        // The framework requires the super call in onResume and throws SuperNotCalledException if
        // it is omitted. Any per-resume work added here must come after it.
        super.onResume();

    }
}
