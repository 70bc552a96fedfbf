/*
 * Shows up to selectMax (9) image paths with rounded corners, plus a trailing add tile while there
 * is room. When type is 1, the list is display-only: there is no add tile, delete icons are gone,
 * and taps do nothing. Otherwise, the add tile calls listener.OnAdd, the delete icon removes the
 * path and then reports its index through OnDelete, and tapping an image opens the file in another
 * app through a FileProvider URI. getItemCount, getItemViewType and both removal paths all check
 * type, so it must be set before rows are bound.
 */
package com.velbera.lib_base.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.img.GlideUtils;

import dev.utils.app.AppUtils;

import java.io.File;
import java.util.List;

public class ImgAddHealthAdapter extends RecyclerView.Adapter<ImgAddHealthAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared by reference with the caller; removals here change the caller's list.
     */
    private List<String> list;
    private onListener listener;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * 1 selects display-only mode; the default 0 is editable.
     */
    private int type;
    private int selectMax = 9;

    public ImgAddHealthAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Removes by index. The add tile reappears only in editable mode, when the count drops from 9
     * to 8. The range change rebinds the shifted rows so their captured positions refresh.
     * Exceptions are printed and swallowed.
     */
    public void delete(int pos) {
        try {
            if (pos != RecyclerView.NO_POSITION && list.size() > pos) {
                list.remove(pos);
                notifyItemRemoved(pos);
                // 从满额删除一张后，末尾重新出现添加项
                if (list.size() == selectMax - 1 && type != 1) notifyItemInserted(list.size());
                notifyItemRangeChanged(pos, list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        view = LayoutInflater.from(mContext).inflate(R.layout.item_img_add_health, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_ADD) {
            holder.img.setImageResource(R.mipmap.icon_add_img_health);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnAdd();
                    }
                }
            });
            holder.imgDelete.setVisibility(View.INVISIBLE);
        } else {
            GlideUtils.getInstance().loadRoundedImage(mContext, list.get(position), holder.img, 13);
            // GONE, unlike the INVISIBLE used for the add tile, frees the icon's space in
            // display-only mode.
            if (type == 1) {
                holder.imgDelete.setVisibility(View.GONE);
            } else {
                holder.imgDelete.setVisibility(View.VISIBLE);
            }
            holder.imgDelete.setOnClickListener(view -> {
                // Uses the holder's live position because earlier removals may have moved this
                // row; OnDelete runs only after the adapter has been notified.
                int position1 = holder.getAbsoluteAdapterPosition();
                if (position1 != RecyclerView.NO_POSITION && list.size() > position1) {
                    list.remove(position1);
                    notifyItemRemoved(position1);
                    // 从满额删除一张后，末尾重新出现添加项
                    if (list.size() == selectMax - 1 && type != 1) notifyItemInserted(list.size());
                    notifyItemRangeChanged(position1, list.size());
                    if (listener != null) {
                        listener.OnDelete(position1);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Display-only mode ignores taps on images.
                    if (type == 1) {
                        return;
                    }
                    // Grants read access to the file through the package's ".fileprovider"
                    // authority, and starts a viewer only if one resolves the intent.
                    File file = new File(list.get(position));
                    Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(apkUri, getMimeType(file.getPath()));
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (installIntent.resolveActivity(AppUtils.getPackageManager()) != null) {
                        ActivityUtils.startActivity(installIntent);
                    }
                }
            });
        }
    }

    //获取文件 MimeType
    private String getMimeType(String filePath) {
        // Derives the MIME type from the file extension, e.g. "b.png" gives "image/png"; it
        // returns null when the extension is unknown.
        String mime = null;
        Uri uri = Uri.fromFile(new File(filePath));
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime;
    }

    @Override
    public int getItemCount() {
        // For example, 4 images in editable mode give 5 items, in type 1 they give 4, and 9 images
        // give 9 in either mode.
        if (list.size() < selectMax) {
            //type为1时只展示，不显示添加项
            return type == 1 ? list.size() : list.size() + 1;
        } else {
            return list.size();
        }
    }

    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In type 1, getItemCount never reaches list.size(), so every row is a picture.
        if (type == 1) {
            return TYPE_PICTURE;
        } else {
            return isShowAddItem(position) ? TYPE_ADD : TYPE_PICTURE;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView imgDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            imgDelete = itemView.findViewById(R.id.img_delete);
        }
    }

    public interface onListener {
        void OnAdd();

        void OnDelete(int position);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Triggers no redraw, so call it before the list is shown or follow it with a notify call.
     */
    public void setType(int type) {
        this.type = type;
    }
}
