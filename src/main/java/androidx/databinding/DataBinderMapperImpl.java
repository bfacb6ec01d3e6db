package androidx.databinding;

/**
 * The app's merged mapper, as the data-binding compiler makes it: the app module's mapper, which
 * brings in the mappers of the packages it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.kwai.library.meeting.DataBinderMapperImpl());
  }
}
