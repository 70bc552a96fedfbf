/*
 * Inflates an attachment card and fills its icon, name and subtitle either from a local file path
 * or, when path equals "history", from the history metadata given to the constructor. Every
 * constructor stores its fields before calling init(), because init() reads path, isShowDelete and
 * the history fields to choose a branch. A null path leaves the inflated layout unfilled. The
 * subtitle switches between parse progress (setAnimationViewProgress) and the "EXTENSION，size"
 * text kept in mFileType (setParsingState). Delete taps are forwarded to the registered listener.
 */
package com.velbera.lib_base.weight.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.FileTypeCheckerUtil;
import com.velbera.lib_base.util.img.GlideUtils;

import java.io.File;

public class AiChatAttachmentsView extends LinearLayout {


    private LinearLayout mLinearlayout;
    private ImageView mImageviewDelete;
    private ImageView mImageview;
    private TextView mTvFileSub;

    private String path;

    private onDeleteAttachmentsListener mDeleteAttachmentsListener;

    private String fileExtension;
    private String size;

    private boolean isShowDelete = true;

    /**
     * 文本文件显示
     */
    private String mFileType = "";

    /**
     * 历史记录附件名称
     */
    private String historyFileName;

    /**
     * 历史记录附件类型
     */
    private String historyFileType;

    /**
     * 历史记录附件大小
     */
    private String historyFileSize;

    /**
     * 历史记录附件地址
     */
    private String historyFileUrl;

    public AiChatAttachmentsView(Context context, AttributeSet attrs, String path) {
        super(context, attrs);
        this.path = path;
        init();
    }

    /**
     * Pass "history" as path to show a past attachment from the name, type, size and URL given
     * here.
     */
    public AiChatAttachmentsView(Context context, String path, String historyFileName, String historyFileType, String historyFileSize, String historyFileUrl, boolean isShowDelete) {
        super(context);
        this.path = path;
        this.isShowDelete = isShowDelete;
        this.historyFileName = historyFileName;
        this.historyFileType = historyFileType;
        this.historyFileSize = historyFileSize;
        this.historyFileUrl = historyFileUrl;
        init();
    }

    public AiChatAttachmentsView(Context context, String path, boolean isShowDelete) {
        super(context);
        this.path = path;
        this.isShowDelete = isShowDelete;
        init();
    }

    public AiChatAttachmentsView(Context context, String path) {
        super(context);
        this.path = path;
        init();
    }

    public AiChatAttachmentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_ai_chat_attachments, this, true);

        mLinearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        mImageviewDelete = (ImageView) findViewById(R.id.imageview_delete);
        mImageview = (ImageView) findViewById(R.id.imageview);
        TextView tvFileName = (TextView) findViewById(R.id.tv_file_name);
        mTvFileSub = (TextView) findViewById(R.id.tv_file_sub);

        if (path == null) {
            return;
        }

        // The history branch hides delete, sets the subtitle at once and wires no click listeners;
        // the switch compares historyFileType case-sensitively, so only the listed uppercase names
        // choose an icon.
        if (path.equals("history")) {
            mImageviewDelete.setVisibility(GONE);
            mFileType = historyFileType.toUpperCase() + "，" + historyFileSize;
            mTvFileSub.setText(mFileType);

            tvFileName.setText(historyFileName);
            switch (historyFileType) {
                case "PPT":
                case "PPTX":
                    mImageview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ai_chat_ppt));
                    break;
                case "PDF":
                    mImageview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ai_chat_pdf));
                    break;
                case "JPG":
                case "PNG":
                case "JPEG":
                    // 加载图片
                    GlideUtils.getInstance().loadImage(getContext(), historyFileUrl, mImageview);
                    break;
                case "XLSX":
                case "XLS":
                    mImageview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ai_chat_elsx));
                    break;
                case "DOC":
                case "DOCX":
                    mImageview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ai_chat_word));
                    break;
            }
        } else {
            // The switch runs on the label returned by FileTypeCheckerUtil; a label not listed
            // keeps whatever image the layout defines.
            String fileType = FileTypeCheckerUtil.getFileType(path);
            switch (fileType) {
                case "PowerPoint":
                    mImageview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ai_chat_ppt));
                    break;
                case "PDF":
                    mImageview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ai_chat_pdf));
                    break;
                case "jpg":
                case "png":
                case "jpeg":
                    // 加载图片
                    setImageView();
                    break;
                case "Excel":
                    mImageview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ai_chat_elsx));
                    break;
                case "Word":
                    mImageview.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.icon_ai_chat_word));
                    break;
            }

            // The card shows the file name without its extension.
            tvFileName.setText(FileUtils.getFileNameNoExtension(path));

            // When delete is hidden, the subtitle shows the extension and size at once; otherwise
            // it stays as inflated until progress or setParsingState writes it.
            if (!isShowDelete) {
                mImageviewDelete.setVisibility(GONE);
                // 获取文件大小
                String fileExtension = FileUtils.getFileExtension(path);
                String fileSize = ConvertUtils.byte2FitMemorySize(FileUtils.getFileLength(path), 2);
                mFileType = fileExtension.toUpperCase() + "，" + fileSize;
                mTvFileSub.setText(mFileType);
            }

            fileExtension = FileUtils.getFileExtension(path);
            size = ConvertUtils.byte2FitMemorySize(FileUtils.getFileLength(path), 2);
            // mFileType is always rebuilt here, so setParsingState can show, for example, "PDF，"
            // plus the size formatted to two decimals for a file ending in .pdf.
            mFileType = fileExtension.toUpperCase() + "，" + size;

            mImageviewDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteAttachmentsListener != null) {
                        mDeleteAttachmentsListener.onDeleteAttachmentsListener();
                    }
                }
            });

            mLinearlayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    /**
     * 显示删除标识
     */
    public void setShowDelete() {
        // Shows the delete icon only when it is currently GONE, posting the change to the UI
        // thread so it can be called from a worker thread.
        if (mImageviewDelete != null && mImageviewDelete.getVisibility() == GONE) {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mImageviewDelete.setVisibility(VISIBLE);
                }
            });
        }
    }

    private String getMimeType(String path) {
        // Derives the extension from the file URI and looks up its MIME type in the platform
        // table; an unknown extension gives null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    private void setImageView() {
        // 加载图片
        byte[] bytes = FileIOUtils.readFile2BytesByStream(FileUtils.getFileByPath(path));
        Bitmap bitmap = ConvertUtils.bytes2Bitmap(bytes);
        mImageview.setImageBitmap(bitmap);
    }

    /**
     * 解析进度
     *
     * @param progress 进度，0 到 1
     */
    public void setAnimationViewProgress(double progress) {
        // Scales and truncates: 0.999 becomes 99 and shows "99%", while exactly 1.0 becomes 100
        // and shows the parsing text.
        int value = (int) (progress * 100);
        if (value == 100) {
            mTvFileSub.setText("解析中");
        } else {
            mTvFileSub.setText(value + "%");
        }
    }

    public void setParsingState() {
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restores the "EXTENSION，size" subtitle built in init(), replacing any progress
                // text.
                mTvFileSub.setText(mFileType);
            }
        });
    }

    public void setDeleteAttachmentsListener(onDeleteAttachmentsListener deleteAttachmentsListener) {
        mDeleteAttachmentsListener = deleteAttachmentsListener;
    }

    /**
     * Implemented by the owner to remove this attachment when the delete icon is tapped.
     */
    public interface onDeleteAttachmentsListener {
        void onDeleteAttachmentsListener();
    }

}
