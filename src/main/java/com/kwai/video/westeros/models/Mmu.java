package com.kwai.video.westeros.models;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class Mmu {

    static final Descriptors.Descriptor internal_static_kuaishou_westeros_model_MemojiConfig_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_kuaishou_westeros_model_MemojiConfig_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kuaishou_westeros_model_MemojiResultSingleFace_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_kuaishou_westeros_model_MemojiResultSingleFace_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kuaishou_westeros_model_MemojiResult_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_kuaishou_westeros_model_MemojiResult_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kuaishou_westeros_model_MmuFace_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_kuaishou_westeros_model_MmuFace_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kuaishou_westeros_model_MmuFeatureParams_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_kuaishou_westeros_model_MmuFeatureParams_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kuaishou_westeros_model_MmuPoint_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_kuaishou_westeros_model_MmuPoint_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kuaishou_westeros_model_MmuRect_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_kuaishou_westeros_model_MmuRect_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_kuaishou_westeros_model_MmuResourceConfig_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_kuaishou_westeros_model_MmuResourceConfig_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\tmmu.proto\u0012\u0017kuaishou.westeros.model\"d\n\fMemojiConfig\u0012\u001d\n\u0015face_prop_script_path\u0018\u0001 \u0001(\t\u0012\u001b\n\u0013animoji_script_path\u0018\u0002 \u0001(\t\u0012\u0018\n\u0010styles_json_path\u0018\u0003 \u0001(\t\"P\n\u0010MmuFeatureParams\u0012<\n\rmemoji_config\u0018\u0001 \u0001(\u000b2%.kuaishou.westeros.model.MemojiConfig\"q\n\u0016MemojiResultSingleFace\u0012\u000f\n\u0007success\u0018\u0001 \u0001(\b\u00121\n\u0004hint\u0018\u0002 \u0001(\u000e2#.kuaishou.westeros.model.MemojiHint\u0012\u0013\n\u000bresult_json\u0018\u0003 \u0001(\t\"b\n\fMemojiResult\u0012R\n\u0019memoji_result_single_face\u0018\u0001 \u0003(\u000b2/.kuaishou.westeros.model.MemojiResultSingleFace\"o\n\u0011MmuResourceConfig\u0012\u0017\n\u000fycnn_model_path\u0018\u0001 \u0001(\t\u0012\u0016\n\u000emmu_model_path\u0018\u0002 \u0003(\t\u0012\u0015\n\rresource_path\u0018\u0003 \u0001(\t\u0012\u0012\n\nis_builtin\u0018\u0004 \u0001(\b\" \n\bMmuPoint\u0012\t\n\u0001x\u0018\u0001 \u0001(\u0002\u0012\t\n\u0001y\u0018\u0002 \u0001(\u0002\"C\n\u0007MmuRect\u0012\f\n\u0004left\u0018\u0001 \u0001(\u0002\u0012\u000b\n\u0003top\u0018\u0002 \u0001(\u0002\u0012\r\n\u0005right\u0018\u0003 \u0001(\u0002\u0012\u000e\n\u0006bottom\u0018\u0004 \u0001(\u0002\"\u0096\u0001\n\u0007MmuFace\u0012\u000b\n\u0003yaw\u0018\u0001 \u0001(\u0002\u0012\r\n\u0005pitch\u0018\u0002 \u0001(\u0002\u0012\f\n\u0004roll\u0018\u0003 \u0001(\u0002\u0012.\n\u0004rect\u0018\u0004 \u0001(\u000b2 .kuaishou.westeros.model.MmuRect\u00121\n\u0006points\u0018\u0005 \u0003(\u000b2!.kuaishou.westeros.model.MmuPoint* \n\u000eMmuFeatureType\u0012\u000e\n\nkMmuMemoji\u0010\u0000*\u0085\u0001\n\nMemojiHint\u0012\r\n\tkNeedKeep\u0010\u0000\u0012\u000e\n\nkNeedLower\u0010\u0001\u0012\u000e\n\nkNeedUpper\u0010\u0002\u0012\u0011\n\rkNeedTurnLeft\u0010\u0003\u0012\u0012\n\u000ekNeedTurnRight\u0010\u0004\u0012\u0013\n\u000fkNeedCloseMouth\u0010\u0005\u0012\f\n\bkTracked\u0010\u0006B1\n\u001ecom.kwai.video.westeros.modelsH\u0003P\u0001\u00a2\u0002\nKSWesterosb\u0006proto3"}, new Descriptors.FileDescriptor[0]);

    private Mmu() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        Descriptors.Descriptor memojiConfigDescriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_kuaishou_westeros_model_MemojiConfig_descriptor = memojiConfigDescriptor;
        internal_static_kuaishou_westeros_model_MemojiConfig_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(memojiConfigDescriptor, new String[]{"FacePropScriptPath", "AnimojiScriptPath", "StylesJsonPath"});
        Descriptors.Descriptor featureParamsDescriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_kuaishou_westeros_model_MmuFeatureParams_descriptor = featureParamsDescriptor;
        internal_static_kuaishou_westeros_model_MmuFeatureParams_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(featureParamsDescriptor, new String[]{"MemojiConfig"});
        Descriptors.Descriptor singleFaceDescriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_kuaishou_westeros_model_MemojiResultSingleFace_descriptor = singleFaceDescriptor;
        internal_static_kuaishou_westeros_model_MemojiResultSingleFace_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(singleFaceDescriptor, new String[]{"Success", "Hint", "ResultJson"});
        Descriptors.Descriptor memojiResultDescriptor = getDescriptor().getMessageTypes().get(3);
        internal_static_kuaishou_westeros_model_MemojiResult_descriptor = memojiResultDescriptor;
        internal_static_kuaishou_westeros_model_MemojiResult_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(memojiResultDescriptor, new String[]{"MemojiResultSingleFace"});
        Descriptors.Descriptor resourceConfigDescriptor = getDescriptor().getMessageTypes().get(4);
        internal_static_kuaishou_westeros_model_MmuResourceConfig_descriptor = resourceConfigDescriptor;
        internal_static_kuaishou_westeros_model_MmuResourceConfig_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(resourceConfigDescriptor, new String[]{"YcnnModelPath", "MmuModelPath", "ResourcePath", "IsBuiltin"});
        Descriptors.Descriptor pointDescriptor = getDescriptor().getMessageTypes().get(5);
        internal_static_kuaishou_westeros_model_MmuPoint_descriptor = pointDescriptor;
        internal_static_kuaishou_westeros_model_MmuPoint_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(pointDescriptor, new String[]{"X", "Y"});
        Descriptors.Descriptor rectDescriptor = getDescriptor().getMessageTypes().get(6);
        internal_static_kuaishou_westeros_model_MmuRect_descriptor = rectDescriptor;
        internal_static_kuaishou_westeros_model_MmuRect_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(rectDescriptor, new String[]{"Left", "Top", "Right", "Bottom"});
        Descriptors.Descriptor faceDescriptor = getDescriptor().getMessageTypes().get(7);
        internal_static_kuaishou_westeros_model_MmuFace_descriptor = faceDescriptor;
        internal_static_kuaishou_westeros_model_MmuFace_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(faceDescriptor, new String[]{"Yaw", "Pitch", "Roll", "Rect", "Points"});
    }
}
