/*
 * Toggles VideoListActivity between normal mode and edit mode from its edit button. Entering edit
 * mode swaps the button to a delete icon. Leaving it restores the edit label and deletes the
 * selected items, so the second tap confirms deletion. In both cases the list fragment is then
 * given the new mode.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import galmevel.td.R;
import galmevel.td.VideoListActivity;

public final class VideoListEditClickListener implements View.OnClickListener
{
    final VideoListActivity activity;

    public VideoListEditClickListener( VideoListActivity activity )
    {
        this.activity = activity;
    }

    @Override
    final public void onClick( View v )
    {
        // findViewById also matches v itself, so this works whether v is the button or a view that
        // contains it.
        TextView editButton = (TextView)v.findViewById( R.id.btn_edit );
        if( !VideoListActivity.isEditMode( this.activity ) )  // 当前不是编辑模式
        {
            // 设置为编辑模式
            VideoListActivity.setEditMode( this.activity, true );

            // 按钮显示“删除”图标，清空文本
            editButton.setBackgroundResource( R.drawable.image_delete_sure );
            editButton.setText( "" );
        } else
        {
            // 设置为非编辑模式
            VideoListActivity.setEditMode( this.activity, false );

            // 设置按钮文本为“编辑”
            editButton.setBackgroundDrawable( null );
            editButton.setText( R.string.edit );

            // Deletion runs before the fragment is switched out of edit mode at the end of
            // onClick.
            VideoListActivity.getListFragment( this.activity ).deleteSelected();
        }

        // 设置列表项的编辑状态
        VideoListActivity.getListFragment( this.activity ).setEditMode( VideoListActivity.isEditMode( this.activity ) );
        return;
    }
}
