/*
 * Lets the user edit the email on their profile. initView fills the field from a serialized
 * UserBean passed in the launching intent. The save menu item validates the text and sends every
 * base field through the inherited presenter, with the new email. initData returns the email to
 * the caller as the activity result and closes the screen. The email, userBean and presenter
 * fields are inherited from the base activity.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.UserBean;

import app.contract.ResumeBaseContract;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.tracking.ClickTracker;

/**
 * 编辑 邮箱简历
 */
public class EditUserEmailActivity extends UserResumeBaseActivity {
	public EditText emailEditText;
	@Override
	public void initData() {
		// Sends back whatever the inherited email field holds when this runs, under the extra key
		// "email" with RESULT_OK, and then finishes.
		Intent intent = new Intent();
		intent.putExtra("email", email);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.me_edit_email_activity;
	}

	@Override
	public void initView() {
		setTitle("邮箱");
		setToolbarDividerVisible(false);
		emailEditText=(EditText)findViewById(R.id.et_resume_email);
		emailEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// With no extras the field is left as the layout defines it; with extras but no UserBean,
		// the inherited email value is still written into the field.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			userBean=(UserBean)bundle.getSerializable("userbean");
			if(userBean!=null){
				email=userBean.email;
			}
			emailEditText.setText(email);
			// Puts the cursor after the last character, so typing appends to the existing address.
			emailEditText.setSelection(emailEditText.getText().length());
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.me_save, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.save) {
			email=emailEditText.getText().toString();
			// Only text that StringUtil2.checkEmail accepts is sent; anything else shows a toast
			// and nothing is saved.
			if(StringUtil2.checkEmail(email)){
                TextViewUtils.hideSoftInput(this);
                // All base fields of the user bean go out together, and only email has changed.
                if(null != presenter){
                    // The fourth argument is passed as null, while every other value is read from
                    // userBean.
                    presenter.updateBaseInfo(userBean.headImg, userBean.name, userBean.mobile, null, email, userBean.introduction, userBean.profession, userBean.birthday, userBean.openResume, userBean.wechatContact, userBean.qqContact, userBean.hasAnchorExperience);
                }
            }else{
                ToastUtil2.showShortStr("请填写正确的邮箱地址");
            }
		} 
		// Every menu item is reported as handled, whether it is save or not.
		return true;
	}

    @Override
    public void onClick(View view) {
		ClickTracker.onClick(view);
    }
}
