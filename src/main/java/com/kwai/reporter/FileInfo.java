package com.kwai.reporter;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * One log block file: its path (the id), its day folder, its length when it filled, how long it
 * took to fill, and the tags counted in it. Stored in table FILE_INFO by FileInfoDao.
 */
@Entity
public class FileInfo {
  @Id
  private String id;
  private String fileName;
  private Long fileLength;
  private Long time;
  @Convert(converter = TagInfoConvert.class, columnType = String.class)
  private List<TagInfo> tagInfos;
  @Transient
  private long startTime;

  public FileInfo(String id, String fileName, Long fileLength, Long time,
      List<TagInfo> tagInfos) {
    this.id = id;
    this.fileName = fileName;
    this.fileLength = fileLength;
    this.time = time;
    this.tagInfos = tagInfos;
  }

  public FileInfo() {
  }

  public String getId() {
    return id;
  }

  public FileInfo setId(String id) {
    this.id = id;
    return this;
  }

  public String getFileName() {
    return fileName;
  }

  public FileInfo setFileName(String fileName) {
    this.fileName = fileName;
    return this;
  }

  public Long getFileLength() {
    return fileLength;
  }

  public FileInfo setFileLength(Long fileLength) {
    this.fileLength = fileLength;
    return this;
  }

  public Long getTime() {
    return time;
  }

  /**
   * Stores how long the block took to fill: the given end time less the start time.
   */
  public FileInfo setTime(Long time) {
    this.time = time == null || startTime == 0 ? time : time - startTime;
    return this;
  }

  public FileInfo setStartTime(long startTime) {
    this.startTime = startTime;
    return this;
  }

  public List<TagInfo> getTagInfos() {
    return tagInfos;
  }

  public FileInfo setTagInfos(List<TagInfo> tagInfos) {
    this.tagInfos = tagInfos;
    return this;
  }
}
