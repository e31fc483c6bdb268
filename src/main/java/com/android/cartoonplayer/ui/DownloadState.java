package com.android.cartoonplayer.ui;

/**
 * Type of Activity_Move.downloadState; nothing reads or writes that field.
 */
final class DownloadState {
}
