/*
 * Shows picked image paths followed by an add tile while fewer than selectMax (3) are present. The
 * add tile always sits at index list.size(), and getItemCount, getItemViewType and isShowAddItem
 * all rely on that one index. Tapping the add tile calls listener.OnAdd so the host can append
 * paths to the shared list. An image tile's delete button removes its path and notifies the
 * change, and tapping the image opens the file in another app through a FileProvider URI.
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
import com.bumptech.glide.Glide;
import com.velbera.lib_base.R;

import dev.utils.app.AppUtils;

import java.io.File;
import java.util.List;

public class ImgAddAdapter extends RecyclerView.Adapter<ImgAddAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Shared by reference with the caller, so removals made here change the caller's list.
     */
    private List<String> list;
    private onListener listener;
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;
    private int selectMax = 3;

    public ImgAddAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Removes by index. When the count drops from 3 to 2, the add tile comes back at the end, so
     * its insertion is notified too. The range change then rebinds the shifted rows so their click
     * handlers capture fresh positions. Any exception is printed and swallowed.
     */
    public void delete(int pos) {
        try {
            if (pos != RecyclerView.NO_POSITION && list.size() > pos) {
                list.remove(pos);
                notifyItemRemoved(pos);
                // 从满额删除一张后，末尾重新出现添加项
                if (list.size() == selectMax - 1) notifyItemInserted(list.size());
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
        view = LayoutInflater.from(mContext).inflate(R.layout.item_img_add, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both types share one layout; the type only decides how the row is filled.
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_ADD) {
            holder.img.setImageResource(R.mipmap.icon_add_img);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnAdd();
                    }
                }
            });
            // INVISIBLE keeps the delete icon's space so the add tile is the same size as image
            // tiles.
            holder.imgDelete.setVisibility(View.INVISIBLE);
        } else {
            Glide.with(mContext).load(list.get(position)).into(holder.img);
            holder.imgDelete.setVisibility(View.VISIBLE);
            holder.imgDelete.setOnClickListener(view -> {
                // Reads the holder's current position rather than the bind-time one, since earlier
                // removals may have shifted this row.
                int position1 = holder.getAbsoluteAdapterPosition();
                if (position1 != RecyclerView.NO_POSITION && list.size() > position1) {
                    list.remove(position1);
                    notifyItemRemoved(position1);
                    // 从满额删除一张后，末尾重新出现添加项
                    if (list.size() == selectMax - 1) notifyItemInserted(list.size());
                    notifyItemRangeChanged(position1, list.size());
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a content URI under the package's ".fileprovider" authority and
                    // grants read permission so the viewing app can open the local file. The
                    // intent starts only if some activity resolves it.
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
        // The extension comes from the file URI, e.g. "/x/a.jpg" gives "jpg" and then
        // "image/jpeg"; an unknown extension returns null.
        String mime = null;
        Uri uri = Uri.fromFile(new File(filePath));
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime;
    }

    @Override
    public int getItemCount() {
        // For example, 2 images give 3 items with the add tile last, while 3 images give 3 items
        // and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_ADD : TYPE_PICTURE;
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

    /**
     * Callbacks to the host; this adapter calls OnAdd from the add tile.
     */
    public interface onListener {
        void OnAdd();

        void OnDelete(int position);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
