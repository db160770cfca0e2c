/*
 * Shows the about screen: a back arrow that closes it, a fixed title, and the app's version name
 * read when the screen starts.
 */
package pridera.pridera.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pridera.pridera.R;
import pridera.pridera.Utils.Utils;

/**
 * 关于我们：应用名称和版本号。Started from SystemSetActivity with no extras.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvVersion = (TextView) findViewById(R.id.tv_about_version);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("关于我们");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The version text comes from Utils.getVersionName and is set once in onCreate; nothing
        // updates it afterwards.
        tvVersion.setText("版本号：" + Utils.getVersionName(this));
    }
}
