/*
 * Builds a panel listing online users inside a dialog supplied by the caller. dialogPeople
 * inflates the panel, writes the user count into its header and attaches a ListViewAdapter over
 * the same user list. It also places the dialog window at the bottom, at full screen width and
 * half the screen height. Each row shows the user's avatar through Glide and the user's name. A
 * teacher badge appears for users of teacher type, and a second badge appears only on the row
 * whose user id equals the id given to the constructor.
 */
package pridera.pridera.BaiJiaYun.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.models.imodels.IUserModel;
import com.bumptech.glide.Glide;

import pridera.pridera.R;
import pridera.pridera.View.CircleImageView;

import java.util.List;

public class PeopleAdapter {
    private Context                          context;
    private ListView listViewPeople;
    private List<IUserModel>               iUserModels;
    private ListViewAdapter listViewAdapter;
    private TextView                         textViewPeople;
    private     boolean isBoolean = true;
    private Dialog dialog;
    private String userId;

    /**
     * iUserModels must be non-null because its size is read here. The list is kept, not copied:
     * the header count is read once in dialogPeople, while rows read the list on each getView.
     */
    public PeopleAdapter(Context context, Dialog dialog, List<IUserModel>iUserModels, String userId){

        Log.e("TAG", "iUserInModerl====" + iUserModels.size());
        this.context     = context;
        this.iUserModels = iUserModels;
        this.dialog = dialog;
        this.userId = userId;
    }

    /**
     * Only prepares the dialog, and showing it is left to the caller. Calling this again replaces
     * the content view and builds a new adapter.
     */
    public void dialogPeople(){
        View view = View.inflate(context, R.layout.popu_people, null);
        textViewPeople = (TextView) view.findViewById(R.id.textview_people);
        listViewPeople = (ListView) view.findViewById(R.id.listview_people);
       textViewPeople.setText("在线人数(" + iUserModels.size()+")");
        listViewAdapter = new ListViewAdapter(context,iUserModels, userId);
        listViewPeople.setAdapter(listViewAdapter);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.select_anim);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams attributes = window.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        attributes.width = dm.widthPixels;
        // Half the screen height in pixels, using integer division, so a 1921-pixel screen gives
        // 960.
        attributes.height = dm.heightPixels*1 / 2 ;
        attributes.alpha = 9;
        window.setAttributes(attributes);

    }
    /**
     * Inner class that keeps its own context, list and userId, which dialogPeople passes in from
     * the outer fields.
     */
    public class ListViewAdapter extends BaseAdapter {


        private List<IUserModel> iMediaModelAdapter;
        private Context          context;
        /**
         * Compared with each row's user id to mark one row with the second badge.
         */
        private String           userId;

        public ListViewAdapter(Context context,List<IUserModel>iMediaModelAdapter,String userId){
            this.context           = context;
            this.iMediaModelAdapter = iMediaModelAdapter;
            this.userId = userId;
        }
        @Override
        public int getCount() {
            Log.e("TAG", "size===" +iMediaModelAdapter.size());
            // The list must be non-null here.
            return iMediaModelAdapter.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the user model.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderPeople holderMessage = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_people_listview, null);
                holderMessage = new ViewHolderPeople(convertView);
                // 给View添加一个格外的数据
                convertView.setTag(holderMessage);
            } else {
                holderMessage = (ViewHolderPeople) convertView.getTag();
            }
            String avatar = iMediaModelAdapter.get(position).getAvatar();
            // The avatar is loaded again on every bind into the recycled image view.
            Glide.with(context)
                    .load(avatar)
                    .dontAnimate()
                    .into(holderMessage.imageviewPeople);
            holderMessage.tvItemName.setText(iMediaModelAdapter.get(position).getName());
            // Both badges are set in every branch on each bind, so a recycled row never keeps the
            // previous user's badge state.
            if (iMediaModelAdapter.get(position).getType() ==LPConstants.LPUserType.Teacher){
                holderMessage.textTeacher.setVisibility(View.VISIBLE);

            }else {
                holderMessage.textTeacher.setVisibility(View.GONE);

            }
                   // TextUtils.equals treats two nulls as equal, so a null userId matches a user
                   // whose id is also null.
                   if (TextUtils.equals(userId, iMediaModelAdapter.get(position).getUserId())){

                       holderMessage.textStudent.setVisibility(View.VISIBLE);
                   }else {
                       holderMessage.textStudent.setVisibility(View.GONE);
                   }

            return convertView;
        }


        /**
         * Holds the row's views, which ButterKnife fills through the generated
         * ViewHolderPeople_ViewBinding. The fields stay package-private so that class can set
         * them.
         */
        class ViewHolderPeople {
            @BindView(R.id.imageview_people)
            CircleImageView imageviewPeople;
            @BindView(R.id.tv_item_name)
            TextView        tvItemName;
            @BindView(R.id.text_teacher)
            TextView        textTeacher;
            @BindView(R.id.text_student)
            TextView        textStudent;

            ViewHolderPeople(View view) {
                // Each bound id must exist in item_people_listview, or the binding throws.
                ButterKnife.bind(this, view);

            }
        }
    }
}
