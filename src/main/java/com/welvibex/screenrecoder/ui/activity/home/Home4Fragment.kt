/*
 * Shows the signed-in user's profile (avatar, ID, name, membership expiry) above a fixed menu, and
 * handles that menu's navigation, rename, local sign-out and account deletion. Profile data is
 * fetched again from the server on every resume by start(), which also records userId for the
 * later deletion request. Each menu tap is routed by comparing the row's text with literal labels,
 * so the strings added in initData and the branches in initView must stay identical. Network
 * callbacks write to views through safe calls, so a response that arrives after the layout is gone
 * only skips those updates.
 */
package com.welvibex.screenrecoder.ui.activity.home

import android.content.Intent
import android.util.Log
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.mumu.dialog.MMAlertDialog
import com.welvibex.screenrecoder.R
import com.welvibex.screenrecoder.base.BaseApplication
import com.welvibex.screenrecoder.base.BaseViewModelFragment
import com.welvibex.screenrecoder.bean.PublicBean
import com.welvibex.screenrecoder.bean.UserDetailBean
import com.welvibex.screenrecoder.bean.UserEdit
import com.welvibex.screenrecoder.constant.ApiConfig
import com.welvibex.screenrecoder.mvvm.view_model.TestViewModel
import com.welvibex.screenrecoder.ui.activity.ClauseActivity
import com.welvibex.screenrecoder.ui.activity.CustomerServiceActivity
import com.welvibex.screenrecoder.ui.activity.LoginActivity
import com.welvibex.screenrecoder.ui.activity.PrivateActivity
import com.welvibex.screenrecoder.ui.activity.SettingActivity
import com.welvibex.screenrecoder.ui.activity.VipActivity
import com.welvibex.screenrecoder.ui.adapter.MineAdapter
import com.welvibex.screenrecoder.ui.view.BaseDialog
import com.welvibex.screenrecoder.utils.APKVersionCodeUtils
import com.welvibex.screenrecoder.utils.DateUtil
import com.welvibex.screenrecoder.utils.OkHttpUtils
import com.welvibex.screenrecoder.utils.SaveUtil
import com.welvibex.screenrecoder.utils.isNotNull
import com.welvibex.screenrecoder.utils.toast
import com.wudao.supersend.top.click
import com.wudao.supersend.utils.Logger
import com.wudao.supersend.viewcustom.ActionConfirmEditTextDialog
import kotlinx.android.synthetic.main.layout_home_4.*
import org.json.JSONObject

class Home4Fragment : BaseViewModelFragment<TestViewModel>() {
    /**
     * Stays 0 until start() parses a detail response, so a deletion confirmed before that response
     * arrives sends id 0.
     */
    private var userId = 0
    /**
     * Row order and text come from initData; the text also serves as the dispatch key for clicks.
     */
    private val mList: MutableList<PublicBean> = ArrayList()

    override fun layoutId() = R.layout.layout_home_4

    override fun initView() {
        rvMine.layoutManager = LinearLayoutManager(context)
        val mAdapter = MineAdapter()

        mAdapter.setList(mList)
        rvMine.adapter = mAdapter
        mAdapter.setOnItemClickListener { adapter, view, position ->
            Log.d("test", "click position$position")
            // Matches on the displayed label; a label with no branch here falls through and the
            // tap does nothing.
            when (mList[position].content) {
                "会员专属权益" -> {
                    startActivity(Intent(activity, VipActivity::class.java))
                }
                "设置" -> {
                    startActivity(Intent(activity, SettingActivity::class.java))
                }
                "隐私协议" -> {
                    startActivity(Intent(activity, PrivateActivity::class.java))
                }
                "注册协议" -> {
                    startActivity(Intent(activity, ClauseActivity::class.java))
                }
                "客服" -> {
                    startActivity(Intent(activity, CustomerServiceActivity::class.java))
                }
                "删除账户" -> {
                    // Without a stored token the tap is ignored silently and no dialog appears.
                    if (isNotNull(SaveUtil.getToken())) {
                        MMAlertDialog.showDialog(
                            activity,
                            "提示",
                            "是否要注销当前账号？",
                            "取消",
                            "确定",
                            false,
                            { dialog, which ->
                                dialog.dismiss()
                            },
                            { dialog, which ->
                                requestLogout()
                                dialog.dismiss()
                            }
                        )
                    }
                }
                "退出账户" -> {
                    // Signing out needs no server call; the confirm action below only resets local
                    // state.
                    if (isNotNull(SaveUtil.getToken())) {
                        BaseDialog.create(
                            activity,
                            "是否退出当前帐户",
                            "",
                            "确定",
                            {
                                // Resets the header to the logged-out state before the token is
                                // cleared, so returning to this screen shows no stale profile.
                                Glide.with(BaseApplication.mContext)
                                    .load(R.drawable.img_headview_default).into(head_view)
                                tvID?.text = "用户ID：暂未登录"
                                tvName?.text = "用户名称：暂未登录"
                                tvTime?.text = "会员有效期：暂无开通会员"
                                SaveUtil.setToken(null)
                                // CLEAR_TOP drops activities above an existing LoginActivity
                                // instance in the task instead of stacking another one on top.
                                startActivity(Intent(activity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                            },
                            "取消",
                            null,
                            true,
                            true,
                            false
                        ).show()
                    }
                }
                "版本号" -> {
                    toast(APKVersionCodeUtils.getVerName(activity))
                }
            }
        }
        // The entered text is trimmed but not validated, so an empty name is still sent to the
        // server.
        tvName_layout.click {
            ActionConfirmEditTextDialog(requireContext())
                .setTitle("修改用户名称")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setOnClickListener(object : ActionConfirmEditTextDialog.OnClickListener {
                    override fun onClick(etContent: EditText) {
                        val content = etContent.text.toString().trim()
                        // Both editName callbacks call hideLoading, so the indicator clears on
                        // success and on failure alike.
                        showLoading(activity)
                        editName(content)
                    }
                })
                .show()
        }
    }

    /**
     * Posts the stored token plus userId. Only status 1 navigates to login, clears the token and
     * resets the header; any other status and onError leave everything unchanged.
     */
    private fun requestLogout() {
        val params = JSONObject()
        params.put("token", SaveUtil.getToken())
        params.put("id", userId)
        // the token is masked in the log output
        Logger.d("test", "注销账户 json:" + JSONObject(params.toString()).put("token", "***"))
        OkHttpUtils.getInstance().postJson(ApiConfig.requestLogout, params.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "注销账户 data:$data")
                val userEdit = Gson().fromJson(data.toString(), UserEdit::class.java)
                when (userEdit.status) {
                    1 -> {
                        activity?.startActivity(Intent(activity, LoginActivity::class.java))
                        SaveUtil.setToken(null)
                        // The header texts here differ from those used by the sign-out branch in
                        // initView.
                        head_view?.let { Glide.with(BaseApplication.mContext).load(R.drawable.img_headview_default).into(it) }
                        tvID?.text = "邀请码：暂未登录"
                        tvName?.text = "用户名称：暂未登录"
                        tvTime?.text = "升级VIP，享受更多专属特权"
                    }
                }
            }

            override fun onError(meg: String) {
                Logger.d("test", "注销账户 meg:$meg")
            }
        })
    }

    /**
     * Sends the new name with the stored token. On status 1 the label is set from the local input,
     * not from the server response.
     */
    fun editName(content: String) {
        val params = JSONObject()
        params.put("token", SaveUtil.getToken())
        params.put("name", content)
        // With org.json, put with a null value removes the key, so the request carries no avatar
        // field at all.
        params.put("avatar", null)
        Logger.d("test", "用户详情 json:" + JSONObject(params.toString()).put("token", "***"))
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserEdit, params.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:$data")
                val userEdit = Gson().fromJson(data.toString(), UserEdit::class.java)
                hideLoading()
                when (userEdit.status) {
                    1 -> {
                        // Re-checks the token because the user may have signed out while the
                        // request was pending.
                        if (isNotNull(SaveUtil.getToken())) {
                            tvName?.text = "用户名称：$content"
                        }
                    }
                }
            }

            override fun onError(meg: String) {
                Logger.d("test", "用户详情 meg:$meg")
                hideLoading()
            }
        })
    }

    /**
     * Entries appear in the list in the order added here.
     */
    override fun initData() {
        mList.add(PublicBean(R.drawable.img_mine_vip, "会员专属权益"))
        mList.add(PublicBean(R.drawable.img_mine_setting, "设置"))
        mList.add(PublicBean(R.drawable.img_mine_private, "隐私协议"))
        mList.add(PublicBean(R.drawable.img_mine_register, "注册协议"))
        mList.add(PublicBean(R.drawable.img_mine_phone, "客服"))
        mList.add(PublicBean(R.drawable.img_mine_selete, "删除账户"))
        mList.add(PublicBean(R.drawable.img_mine_exit, "退出账户"))
        mList.add(PublicBean(R.drawable.img_mine_version, "版本号"))
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume updates the header after returning from other screens, for
        // example after buying membership in VipActivity.
        start()
    }

    override fun start() {
        val params = JSONObject()
        params.put("token", SaveUtil.getToken())
        Logger.d("test", "用户详情 json:" + JSONObject(params.toString()).put("token", "***"))
        OkHttpUtils.getInstance().postJson(ApiConfig.requestUserDetail, params.toString(), object : OkHttpUtils.HttpCallBack {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:$data")
                val userDetailBean: UserDetailBean = Gson().fromJson(data.toString(), UserDetailBean::class.java)
                // A response without data leaves the header showing whatever it showed before,
                // including the logged-out texts.
                if (userDetailBean.data == null) {
                    return
                }

                head_view?.let { Glide.with(BaseApplication.mContext).load(userDetailBean.data.avatar).into(it) }
                tvID?.text = "用户ID：" + userDetailBean.data.id
                tvName?.text = "用户名称：" + userDetailBean.data.name
                // Saved for requestLogout; the conversion with toInt throws if the id text is not
                // an integer.
                userId = userDetailBean.data.id.toInt()
                if (userDetailBean.data.member_time != null) {
                    // member_time is treated as seconds and scaled to milliseconds with a Long
                    // factor, so the product cannot overflow Int. For example, 2,000,000,000
                    // seconds becomes 2,000,000,000,000 ms.
                    tvTime?.text = "会员有效期：" + DateUtil.TimeYMDHM((userDetailBean.data.member_time.toInt() * 1000L).toString())
                } else {
                    tvTime?.text = "会员有效期：未开通会员"
                }
            }

            override fun onError(meg: String) {
                Logger.d("test", "用户详情 meg:$meg")
            }
        })
    }

    /**
     * Tells the base fragment which ViewModel class to create for this screen.
     */
    override fun providerVMClass(): Class<TestViewModel>? = TestViewModel::class.java

    companion object {
        /**
         * Takes no arguments, so no state is passed in through a bundle.
         */
        fun newInstance(): Home4Fragment {
            return Home4Fragment()
        }
    }
}
