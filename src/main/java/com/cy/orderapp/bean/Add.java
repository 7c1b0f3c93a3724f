/*
 * Handles the reply of the add-to-cart call. On Done with a non-empty body, it takes that body as
 * the order number dh and chains a Submit request for it. On Fail it shows the server message, and
 * on Err a fixed error toast. The loading alert is closed after every outcome, including a state
 * that matches none of the three.
 */
package com.cy.orderapp.bean;

import android.app.Activity;
import android.widget.Button;

import com.cy.orderapp.request.RequestUrl;
import com.cy.util.Convert;

import org.json.JSONException;

import x.y.afinal.widget.ToastUtil;

/**
 * 添加购物车
 */
public class Add extends SoapBase {

    Button submit_btn;

    public Add(Activity activity, Button submit_btn, RequestUrl conf) {
        this.mActivity = activity;
        this.submit_btn = submit_btn;
        this._conf = conf;
        init();
    }

    /**
     * 获取解析数据
     *
     * @throws JSONException
     */
    @Override
    public void DoData() throws JSONException {
        state = rs.get_State();// 获取返回数据的状态码
        if (state.equals("Done")) {
            String body = rs.get_Body();
            // A body of "[]" counts as empty, like an empty string, and no Submit is started.
            if (!(Convert.isEmpty(body)) && !body.equals("[]")) {
                /**
                 * body即dh，得到dh之后调用Submit将dh发送到后台
                 */
                submit(body);
            } else {
                ToastUtil.showShort(mActivity, "提交不成功，请重试。");
            }
        } else if (state.equals("Fail")) {
            ToastUtil.showShort(mActivity, rs.get_Message());
        } else if (state.equals("Err")) {
            ToastUtil.showShort(mActivity, "发生错误,请稍后再试...");
        }
        closeLodingAlert();

    }

    /**
     * 调用Submit提交
     * dh：添加购物车之后直接将dh传入
     */
    private void submit(String dh) {
        RequestUrl.PointName = "Submit"; // 指向方法
        // PointName and DataBody are static fields, set just before the Submit is created; a body
        // of "A1" makes DataBody "{dh:'A1'}".
        RequestUrl.DataBody = "{dh:'" + dh + "'}";
        Submit submit = new Submit(this.mActivity, submit_btn, this._conf);
        submit.start();
    }
}
