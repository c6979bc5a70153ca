package com.quadania.dudu.ui.home.socket.bean;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class BaseCpb {
    private BaseCpb() {}
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }
    public interface BaseMsgOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        /**
         * <code>optional .CPB_CMD_CODE msg = 1;</code>
         */
        int getMsgValue();
        /**
         * <code>optional .CPB_CMD_CODE msg = 1;</code>
         */
         CPB_CMD_CODE getMsg();
    }
    /**
     * Protobuf type {@code BaseMsg}
     */
    public static final class BaseMsg extends
            GeneratedMessage implements
            BaseMsgOrBuilder {
        private static final long serialVersionUID = 0L;
        // Use BaseMsg.newBuilder() to construct.
        private BaseMsg(GeneratedMessage.Builder<?> builder) {
            super(builder);
        }
        private BaseMsg() {
            msg_ = 0;
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return UnknownFieldSet.getDefaultInstance();
        }
        private BaseMsg(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry) {
            this();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            int rawValue = input.readEnum();

                            msg_ = rawValue;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
                throw new RuntimeException(
                        new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
            } finally {
                makeExtensionsImmutable();
            }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return BaseCpb.internal_static_BaseMsg_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return BaseCpb.internal_static_BaseMsg_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            BaseMsg.class, BaseMsg.Builder.class);
        }

        public static final int MSG_FIELD_NUMBER = 1;
        private int msg_;
        /**
         * <code>optional .CPB_CMD_CODE msg = 1;</code>
         */
        public int getMsgValue() {
            return msg_;
        }
        /**
         * <code>optional .CPB_CMD_CODE msg = 1;</code>
         */
        public CPB_CMD_CODE getMsg() {
            CPB_CMD_CODE result = CPB_CMD_CODE.valueOf(msg_);
            return result == null ? CPB_CMD_CODE.UNRECOGNIZED : result;
        }

        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (msg_ != CPB_CMD_CODE.CPB_CMD_CODE_START.getNumber()) {
                output.writeEnum(1, msg_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (msg_ != CPB_CMD_CODE.CPB_CMD_CODE_START.getNumber()) {
                size += CodedOutputStream
                        .computeEnumSize(1, msg_);
            }
            memoizedSize = size;
            return size;
        }

        public static BaseMsg parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static BaseMsg parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static BaseMsg parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static BaseMsg parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static BaseMsg parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static BaseMsg parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static BaseMsg parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }
        public static BaseMsg parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static BaseMsg parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static BaseMsg parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public BaseMsg.Builder newBuilderForType() { return newBuilder(); }
        public static BaseMsg.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(BaseMsg prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code BaseMsg}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                BaseCpb.BaseMsgOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return BaseCpb.internal_static_BaseMsg_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return BaseCpb.internal_static_BaseMsg_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                BaseMsg.class, BaseMsg.Builder.class);
            }

            // Construct using BaseCpb.BaseMsg.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (BaseMsg
                        .alwaysUseFieldBuilders) {
                }
            }
            @Override
            public Builder clear() {
                super.clear();
                msg_ = 0;

                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return BaseCpb.internal_static_BaseMsg_descriptor;
            }

            @Override
            public BaseMsg getDefaultInstanceForType() {
                return BaseMsg.getDefaultInstance();
            }

            @Override
            public BaseMsg build() {
                BaseMsg result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public BaseMsg buildPartial() {
                BaseMsg result = new BaseMsg(this);
                result.msg_ = msg_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof BaseMsg) {
                    return mergeFrom((BaseMsg)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(BaseMsg other) {
                if (other == BaseMsg.getDefaultInstance()) return this;
                if (other.msg_ != 0) {
                    setMsgValue(other.getMsgValue());
                }
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                BaseMsg parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (BaseMsg) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            private int msg_ = 0;
            /**
             * <code>optional .CPB_CMD_CODE msg = 1;</code>
             */
            public int getMsgValue() {
                return msg_;
            }
            /**
             * <code>optional .CPB_CMD_CODE msg = 1;</code>
             */
            public Builder setMsgValue(int value) {
                msg_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional .CPB_CMD_CODE msg = 1;</code>
             */
            public CPB_CMD_CODE getMsg() {
                CPB_CMD_CODE result = CPB_CMD_CODE.valueOf(msg_);
                return result == null ? CPB_CMD_CODE.UNRECOGNIZED : result;
            }
            /**
             * <code>optional .CPB_CMD_CODE msg = 1;</code>
             */
            public Builder setMsg(CPB_CMD_CODE value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                msg_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * <code>optional .CPB_CMD_CODE msg = 1;</code>
             */
            public Builder clearMsg() {

                msg_ = 0;
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return this;
            }
        }

        private static final BaseMsg DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new BaseMsg();
        }

        public static BaseMsg getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<BaseMsg>
                PARSER = new AbstractParser<BaseMsg>() {
            public BaseMsg parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                try {
                    return new BaseMsg(input, extensionRegistry);
                } catch (RuntimeException e) {
                    if (e.getCause() instanceof
                            InvalidProtocolBufferException) {
                        throw (InvalidProtocolBufferException)
                                e.getCause();
                    }
                    throw e;
                }
            }
        };

        public static Parser<BaseMsg> parser() {
            return PARSER;
        }

        @Override
        public Parser<BaseMsg> getParserForType() {
            return PARSER;
        }

        @Override
        public BaseMsg getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }
    private static  com.google.protobuf.Descriptors.Descriptor
            internal_static_BaseMsg_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_BaseMsg_fieldAccessorTable;
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }
    private static  com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        String[] descriptorData = {
                "\n\rBaseCpb.proto\"%\n\u0007BaseMsg\u0012\u001a\n\u0003msg\u0018\u0001 \u0001(\u000e2\r.CPB_CMD_CODE*\u00e21\n\fCPB_CMD_CODE\u0012\u0016\n\u0012CPB_CMD_CODE_START\u0010\0\u0012\u000b\n\u0007eSignal\u0010\u0001\u0012\u0018\n\u0011eHChannelMediaMsg\u0010\u0080\u0080\u0080\b\u0012\u001a\n\u0013eRequestLoginHMedia\u0010\u0082\u0080\u0080\b\u0012\u0019\n\u0012eReturnLoginHMedia\u0010\u0083\u0080\u0080\b\u0012\u001b\n\u0014eReturnLoginHSession\u0010\u0084\u0080\u0080\b\u0012\u001a\n\u0013eNotifyLogoutHMedia\u0010\u0085\u0080\u0080\b\u0012\u001d\n\u0016eRequestLogoutHSession\u0010\u0086\u0080\u0080\b\u0012\u001c\n\u0015eReturnLogoutHSession\u0010\u0087\u0080\u0080\b\u0012!\n\u001aeNotifyOtherTerminalOnline\u0010\u0088\u0080\u0080\b\u0012\u001f\n\u0018eRequestChannelEnterType\u0010\u0089\u0080\u0080\b\u0012\u001e\n\u0017eReturnChannelEnterTy",
                "pe\u0010\u008a\u0080\u0080\b\u0012\u001a\n\u0013eRequestPackageInfo\u0010\u008b\u0080\u0080\b\u0012\u0019\n\u0012eReturnPackageInfo\u0010\u008c\u0080\u0080\b\u0012\u0019\n\u0012eRequestLogoutUser\u0010\u008d\u0080\u0080\b\u0012\u0017\n\u0010eRequestKeyValue\u0010\u008e\u0080\u0080\b\u0012\u0016\n\u000feReturnKeyValue\u0010\u008f\u0080\u0080\b\u0012\u001b\n\u0014eNotifyPackageChange\u0010\u0090\u0080\u0080\b\u0012!\n\u001aeRequestPackageExpiredTime\u0010\u0091\u0080\u0080\b\u0012 \n\u0019eReturnPackageExpiredTime\u0010\u0092\u0080\u0080\b\u0012\u001e\n\u0017eRequestUserPackageDesc\u0010\u0093\u0080\u0080\b\u0012\u001d\n\u0016eReturnUserPackageDesc\u0010\u0094\u0080\u0080\b\u0012\u001c\n\u0015eReqBuddyListHSession\u0010\u0095\u0080\u0080\b\u0012\u001c\n\u0015eRtnBuddyListHSession\u0010\u0096\u0080\u0080\b\u0012\u001f\n\u0018eReqFriendDetailHSession\u0010\u0097\u0080\u0080\b\u0012\u001f\n\u0018eRtn",
                "FriendDetailHSession\u0010\u0098\u0080\u0080\b\u0012\u001e\n\u0017eReqFriendStateHSession\u0010\u0099\u0080\u0080\b\u0012\u001e\n\u0017eRtnFriendStateHSession\u0010\u009a\u0080\u0080\b\u0012\u001d\n\u0016eReqVerifyInfoHSession\u0010\u009b\u0080\u0080\b\u0012\u001b\n\u0014eNotifyFriendRequest\u0010\u009c\u0080\u0080\b\u0012\u001a\n\u0013eAgreeFriendRequest\u0010\u009d\u0080\u0080\b\u0012\u001b\n\u0014eRefuseFriendRequest\u0010\u009e\u0080\u0080\b\u0012\u001e\n\u0017eNotifyAddedBuddySucess\u0010\u009f\u0080\u0080\b\u0012!\n\u001aeNotifyAddBuddyRequestPass\u0010\u00a0\u0080\u0080\b\u0012!\n\u001aeNotifyAddBuddyRequestFail\u0010\u00a1\u0080\u0080\b\u0012!\n\u001aeNotifyRemoveBuddyHSession\u0010\u00a2\u0080\u0080\b\u0012\u001e\n\u0017eNotifyBuddyStateChange\u0010\u00a3\u0080\u0080\b\u0012!\n\u001aeReqMoveBuddyGroupHSe",
                "ssion\u0010\u00a4\u0080\u0080\b\u0012\u001c\n\u0015eReqOperateBuddyGroup\u0010\u00a5\u0080\u0080\b\u0012 \n\u0019eReqGroupInfoListHSession\u0010\u00a6\u0080\u0080\b\u0012 \n\u0019eRtnGroupInfoListHSession\u0010\u00a7\u0080\u0080\b\u0012\u001a\n\u0013eReqGroupDetailInfo\u0010\u00a8\u0080\u0080\b\u0012\u001a\n\u0013eRtnGroupDetailInfo\u0010\u00a9\u0080\u0080\b\u0012\u001e\n\u0017eRtnGroupMemberlistInfo\u0010\u00aa\u0080\u0080\b\u0012\u001f\n\u0018eRtnGroupMemberStateInfo\u0010\u00ab\u0080\u0080\b\u0012!\n\u001aeReqGroupRequestVerifyType\u0010\u00ac\u0080\u0080\b\u0012!\n\u001aeRtnGroupRequestVerifyType\u0010\u00ad\u0080\u0080\b\u0012\u001e\n\u0017eReqJoinGroupVerifyInfo\u0010\u00ae\u0080\u0080\b\u0012\u001f\n\u0018eTransferJoinInfoToOwner\u0010\u00af\u0080\u0080\b\u0012 \n\u0019eReqSendJoinResult2Server\u0010\u00b0\u0080\u0080\b\u0012 ",
                "\n\u0019eNotifyUserJoinResultInfo\u0010\u00b1\u0080\u0080\b\u0012\u001a\n\u0013eNotifyGroupChatMsg\u0010\u00b2\u0080\u0080\b\u0012\u0019\n\u0012eChatEachotherInfo\u0010\u00b3\u0080\u0080\b\u0012\u001a\n\u0013eTempChatMsgUserCmd\u0010\u00b4\u0080\u0080\b\u0012\u0018\n\u0011eRtnGroupMataInfo\u0010\u00b5\u0080\u0080\b\u0012\u001a\n\u0013eRequestDredgeGuard\u0010\u00b6\u0080\u0080\b\u0012\u0016\n\u000feRtnDredgeGuard\u0010\u00b7\u0080\u0080\b\u0012\u001c\n\u0015eBroadcastDredgeGuard\u0010\u00b8\u0080\u0080\b\u0012\u001b\n\u0014eRequestUserCoinInfo\u0010\u00b9\u0080\u0080\b\u0012\u0017\n\u0010eRtnUserCoinInfo\u0010\u00ba\u0080\u0080\b\u0012\u0017\n\u0010eRtnUserGoldInfo\u0010\u00bb\u0080\u0080\b\u0012\u0019\n\u0012eRequestJoinSalary\u0010\u00bc\u0080\u0080\b\u0012\u0015\n\u000eeRtnJoinSalary\u0010\u00bd\u0080\u0080\b\u0012\u0015\n\u000eeRtnSalaryRule\u0010\u00be\u0080\u0080\b\u0012\u001d\n\u0016eRequestTomorrowSalar",
                "y\u0010\u00bf\u0080\u0080\b\u0012\u0019\n\u0012eRtnTomorrowSalary\u0010\u00c0\u0080\u0080\b\u0012 \n\u0019eRequestSetTomorrowSalary\u0010\u00c1\u0080\u0080\b\u0012\u001c\n\u0015eRtnSetTomorrowSalary\u0010\u00c2\u0080\u0080\b\u0012\u0018\n\u0011eRequestGetSalary\u0010\u00c3\u0080\u0080\b\u0012\u0014\n\reRtnGetSalary\u0010\u00c4\u0080\u0080\b\u0012\u0019\n\u0012eRequestUserSignIn\u0010\u00c5\u0080\u0080\b\u0012\u0015\n\u000eeRtnUserSignIn\u0010\u00c6\u0080\u0080\b\u0012\"\n\u001beRequestUserDailyTaskConfig\u0010\u00c7\u0080\u0080\b\u0012\u001e\n\u0017eRtnUserDailyTaskConfig\u0010\u00c8\u0080\u0080\b\u0012\u001e\n\u0017eNotifyUserTaskComplete\u0010\u00c9\u0080\u0080\b\u0012!\n\u001aeRequestGetDailyTaskReward\u0010\u00ca\u0080\u0080\b\u0012\u001d\n\u0016eRtnGetDailyTaskReward\u0010\u00cb\u0080\u0080\b\u0012\u0013\n\feHChannelMsg\u0010\u0080\u0080\u0080\u0010\u0012\u001c\n\u0015eRequestEnterH",
                "Channel\u0010\u0081\u0080\u0080\u0010\u0012\u001b\n\u0014eReturnEnterHChannel\u0010\u0082\u0080\u0080\u0010\u0012\u001b\n\u0014eNotifyEnterHChannel\u0010\u0083\u0080\u0080\u0010\u0012\u001c\n\u0015eRequestLeaveHChannel\u0010\u0084\u0080\u0080\u0010\u0012\u001c\n\u0015eRequestChannelMember\u0010\u0085\u0080\u0080\u0010\u0012\u001b\n\u0014eNotifyLeaveHChannel\u0010\u0086\u0080\u0080\u0010\u0012 \n\u0019eNotifyMemberInfoHChannel\u0010\u0087\u0080\u0080\u0010\u0012!\n\u001aeRequestPublicChatHChannel\u0010\u0088\u0080\u0080\u0010\u0012 \n\u0019eReturnPublicChatHChannel\u0010\u0089\u0080\u0080\u0010\u0012 \n\u0019eNotifyPublicChatHChannel\u0010\u008a\u0080\u0080\u0010\u0012\u001e\n\u0017eRequestPerformHChannel\u0010\u008b\u0080\u0080\u0010\u0012\u001d\n\u0016eReturnPerformHChannel\u0010\u008c\u0080\u0080\u0010\u0012 \n\u0019eRequestUnPerformHChannel\u0010\u008d\u0080\u0080\u0010\u0012\u001f\n\u0018eRe",
                "turnUnPerformHChannel\u0010\u008e\u0080\u0080\u0010\u0012!\n\u001aeNotifyUserPerformHChannel\u0010\u008f\u0080\u0080\u0010\u0012#\n\u001ceNotifyUserUnPerformHChannel\u0010\u0090\u0080\u0080\u0010\u0012\"\n\u001beRequestPresentItemHChannel\u0010\u0091\u0080\u0080\u0010\u0012!\n\u001aeReturnPresentItemHChannel\u0010\u0092\u0080\u0080\u0010\u0012!\n\u001aeNotifyPresentItemHChannel\u0010\u0093\u0080\u0080\u0010\u0012(\n!eNotifySingerFollowChangeHChannel\u0010\u0094\u0080\u0080\u0010\u0012'\n eFollowSingerIDOperationHChannel\u0010\u0095\u0080\u0080\u0010\u0012*\n#eRequestPresentItemInfoListHChannel\u0010\u0096\u0080\u0080\u0010\u0012)\n\"eReturnPresentItemInfoListHChannel\u0010\u0097\u0080\u0080\u0010\u0012\u001f\n\u0018eNotifyForbiddenHChann",
                "el\u0010\u0098\u0080\u0080\u0010\u0012&\n\u001feNotifyUpdateWealthInfoHChannel\u0010\u0099\u0080\u0080\u0010\u0012&\n\u001feRequestFreePresentItemHChannel\u0010\u009a\u0080\u0080\u0010\u0012%\n\u001eeNotifyFreePresentItemHChannel\u0010\u009b\u0080\u0080\u0010\u0012&\n\u001feRequestChangeUserPowerHChannel\u0010\u009c\u0080\u0080\u0010\u0012%\n\u001eeReturnChangeUserPowerHChannel\u0010\u009d\u0080\u0080\u0010\u0012%\n\u001eeNotifyChangeUserPowerHChannel\u0010\u009e\u0080\u0080\u0010\u0012(\n!eRequestSetUserLimitStateHChannel\u0010\u009f\u0080\u0080\u0010\u0012'\n eReturnSetUserLimitStateHChannel\u0010\u00a0\u0080\u0080\u0010\u0012'\n eNotifySetUserLimitStateHChannel\u0010\u00a1\u0080\u0080\u0010\u0012'\n eRequestKickUserWithTimeHCha",
                "nnel\u0010\u00a2\u0080\u0080\u0010\u0012&\n\u001feReturnKickUserWithTimeHChannel\u0010\u00a3\u0080\u0080\u0010\u0012&\n\u001feNotifyKickUserWithTimeHChannel\u0010\u00a4\u0080\u0080\u0010\u0012 \n\u0019eRequestPowerListHChannel\u0010\u00a5\u0080\u0080\u0010\u0012\u001f\n\u0018eReturnPowerListHChannel\u0010\u00a6\u0080\u0080\u0010\u0012!\n\u001aeRequestInviteFansHChannel\u0010\u00a7\u0080\u0080\u0010\u0012 \n\u0019eReturnInviteFansHChannel\u0010\u00a8\u0080\u0080\u0010\u0012*\n#eReturnPerformerCherishSeatHChannel\u0010\u00aa\u0080\u0080\u0010\u0012-\n&eReturnNotifyCherishSeatChangeHChannel\u0010\u00ab\u0080\u0080\u0010\u0012&\n\u001feReturnNotifyGuardStateHChannel\u0010\u00ac\u0080\u0080\u0010\u0012#\n\u001ceRequestForbidDeviceHChannel\u0010\u00ad\u0080\u0080\u0010\u0012\"\n\u001beRe",
                "turnForbidDeviceHChannel\u0010\u00ae\u0080\u0080\u0010\u0012!\n\u001aeNotifyUserSunInfoHChannel\u0010\u00af\u0080\u0080\u0010\u0012 \n\u0019eRequestIncrbySunHChannel\u0010\u00b0\u0080\u0080\u0010\u0012&\n\u001feRequestPresentFreeItemHChannel\u0010\u00b2\u0080\u0080\u0010\u0012\u001c\n\u0015eNotifyHornToChannelN\u0010\u00b5\u0080\u0080\u0010\u0012\u001d\n\u0016eBroadcastPresentItemN\u0010\u00b6\u0080\u0080\u0010\u0012$\n\u001deNotifySingerTaskInfoHChannel\u0010\u00bb\u0080\u0080\u0010\u0012\u001b\n\u0014eNotifyUserMountInfo\u0010\u00bd\u0080\u0080\u0010\u0012\u0019\n\u0012eRequestSendFlower\u0010\u00be\u0080\u0080\u0010\u0012\u0018\n\u0011eNotifySendFlower\u0010\u00bf\u0080\u0080\u0010\u0012\u001e\n\u0017eNotifySingerFlowerTask\u0010\u00c0\u0080\u0080\u0010\u0012 \n\u0019eNotifyCompleteFlowerTask\u0010\u00c1\u0080\u0080\u0010\u0012\u0012\n\u000beBigTrumpet",
                "\u0010\u00c2\u0080\u0080\u0010\u0012\u001b\n\u0014eNotifyPresentHitEnd\u0010\u00c3\u0080\u0080\u0010\u0012\u001a\n\u0013eNotifyCloseChannel\u0010\u00c4\u0080\u0080\u0010\u0012\u001d\n\u0016eRequestPresentPackage\u0010\u00c5\u0080\u0080\u0010\u0012\u0019\n\u0012eRtnPresentPackage\u0010\u00c6\u0080\u0080\u0010\u0012\u001a\n\u0013eRequestChannelInfo\u0010\u00c7\u0080\u0080\u0010\u0012\u0016\n\u000feRtnChannelInfo\u0010\u00c8\u0080\u0080\u0010\u0012\u001c\n\u0015eNotifySubChannelList\u0010\u00c9\u0080\u0080\u0010\u0012\u0013\n\feActivityMsg\u0010\u0080\u0080\u0080\u0018\u0012\u0018\n\u0011eNotifyRocketRank\u0010\u0081\u00e0\u0082\u0018\u0012\u0019\n\u0012eRequestEscortInfo\u0010\u0081\u00a0\u0086\u0018\u0012\u0015\n\u000eeRtnEscortInfo\u0010\u0082\u00a0\u0086\u0018\u0012\u001c\n\u0015eRequestRefreshEscort\u0010\u0083\u00a0\u0086\u0018\u0012\u0018\n\u0011eRtnRefreshEscort\u0010\u0084\u00a0\u0086\u0018\u0012\u001b\n\u0014eRequestCreateEscort\u0010\u0085\u00a0\u0086\u0018\u0012\u0017\n\u0010eRtnCreateEs",
                "cort\u0010\u0086\u00a0\u0086\u0018\u0012\u001d\n\u0016eNotifyEscortCountDown\u0010\u0087\u00a0\u0086\u0018\u0012\u001e\n\u0017eRequestEscortPropsInfo\u0010\u0088\u00a0\u0086\u0018\u0012\u001a\n\u0013eRtnEscortPropsInfo\u0010\u0089\u00a0\u0086\u0018\u0012\u001f\n\u0018eRequestExchangeRuleCoin\u0010\u0081\u00a0\u0088\u0018\u0012\u001b\n\u0014eRtnExchangeRuleCoin\u0010\u0082\u00a0\u0088\u0018\u0012 \n\u0019eRequestExchangeMountCoin\u0010\u0083\u00a0\u0088\u0018\u0012\u001c\n\u0015eRtnExchangeMountCoin\u0010\u0084\u00a0\u0088\u0018\u0012\u001c\n\u0015eRequestFansLevelInfo\u0010\u0081\u0080\u008b\u0018\u0012\u001e\n\u0017eRequestFansMissionInfo\u0010\u0082\u0080\u008b\u0018\u0012\u001a\n\u0013eRtnFansMissionInfo\u0010\u0083\u0080\u008b\u0018\u0012!\n\u001aeNotifyMissionProgressInfo\u0010\u0084\u0080\u008b\u0018\u0012\u0019\n\u0012eRequestMissionExp\u0010\u0085\u0080\u008b\u0018\u0012\u0015\n\u000eeRtnMissionExp\u0010\u0086\u0080\u008b",
                "\u0018\u0012 \n\u0019eNotifyPrincessSimpleInfo\u0010\u0081\u00e0\u008b\u0018\u0012\u001b\n\u0014eNotifyCanSelectRank\u0010\u0082\u00e0\u008b\u0018\u0012\u001c\n\u0015eRequestStartPrincess\u0010\u0083\u00e0\u008b\u0018\u0012\u0018\n\u0011eRtnStartPrincess\u0010\u0084\u00e0\u008b\u0018\u0012\u001b\n\u0014eStartPrincessBattle\u0010\u0085\u00e0\u008b\u0018\u0012\u0016\n\u000feNotifyCandyBox\u0010\u0086\u00e0\u008b\u0018\u0012\u001b\n\u0014eRequestOpenCandyBox\u0010\u0087\u00e0\u008b\u0018\u0012\u0017\n\u0010eRtnOpenCandyBox\u0010\u0088\u00e0\u008b\u0018\u0012\u001f\n\u0018eRequestPrincessRankInfo\u0010\u0089\u00e0\u008b\u0018\u0012\u001b\n\u0014eRtnPrincessRankInfo\u0010\u008a\u00e0\u008b\u0018\u0012\u0016\n\u000feNotifySofaList\u0010\u0081\u0080\u008e\u0018\u0012\u001d\n\u0016eNotifySofaOwnerChange\u0010\u0082\u0080\u008e\u0018\u0012\u0019\n\u0012eRequestSnatchSofa\u0010\u0083\u0080\u008e\u0018\u0012\u0015\n\u000eeRtnSnatchSofa\u0010\u0084\u0080\u008e\u0018\u0012\u001b\n\u0014eR",
                "eqPerformerSunNumN\u0010\u0081\u00c0\u0090\u0018\u0012\u001b\n\u0014eRtnPerformerSunNumN\u0010\u0082\u00c0\u0090\u0018\u0012\u001d\n\u0016eNotifyWeekRichRedneck\u0010\u0081\u00e0\u0090\u0018\u0012\u001e\n\u0017eNotifyDailyRichRedneck\u0010\u0082\u00e0\u0090\u0018\u0012$\n\u001deNotifyPerformerRichMedalInfo\u0010\u0081\u00e0\u0093\u0018\u0012\u001c\n\u0015eRequestRichMedalTips\u0010\u0082\u00e0\u0093\u0018\u0012\u0018\n\u0011eRtnRichMedalTips\u0010\u0083\u00e0\u0093\u0018\u0012%\n\u001eeRequestPerformerRankMedalInfo\u0010\u0084\u00e0\u0093\u0018\u0012!\n\u001aeRtnPerformerRankMedalInfo\u0010\u0085\u00e0\u0093\u0018\u0012\u0017\n\u0010eNotifyPhotoList\u0010\u0081\u0080\u0092\u0018\u0012\u0018\n\u0011eNotifySingerTask\u0010\u0082\u00a0\u0095\u0018\u0012\u001b\n\u0014eRequestCastleDetail\u0010\u0081\u00c0\u0095\u0018\u0012\u0017\n\u0010eRtnCastleDetail\u0010\u0082\u00c0\u0095\u0018\u0012\u001c\n\u0015eNotifyC",
                "astleWarChest\u0010\u0083\u00c0\u0095\u0018\u0012\u001b\n\u0014eRequestOpenWarChest\u0010\u0084\u00c0\u0095\u0018\u0012\u0017\n\u0010eRtnOpenWarChest\u0010\u0085\u00c0\u0095\u0018\u0012\u001d\n\u0016eNotifyCastellanOnShow\u0010\u0086\u00c0\u0095\u0018\u0012\u0018\n\u0011eRequestBuildRank\u0010\u0087\u00c0\u0095\u0018\u0012\u0014\n\reRtnBuildRank\u0010\u0088\u00c0\u0095\u0018\u0012!\n\u001aeRequestSetBurstLightState\u0010\u0081\u00a0\u0096\u0018\u0012\u001d\n\u0016eRtnSetBurstLightState\u0010\u0082\u00a0\u0096\u0018\u0012\u001d\n\u0016eNotifyBurstLightState\u0010\u0083\u00a0\u0096\u0018\u0012\u001a\n\u0013eRtnBurstLightState\u0010\u0084\u00a0\u0096\u0018\u0012!\n\u001aeNotifySingerFuLinMenInfoN\u0010\u0081\u00a0\u0097\u0018\u0012!\n\u001aeNotifyFuLinMenStatusInfoN\u0010\u0082\u00a0\u0097\u0018\u0012\u0017\n\u0010eReqRobFuLinMenN\u0010\u0083\u00a0\u0097\u0018\u0012\u0017\n\u0010eRtnRobFuLinMenN\u0010\u0084\u00a0\u0097\u0018\u0012\u001d\n\u0016",
                "eNotifyChannelRobInfoN\u0010\u0085\u00a0\u0097\u0018*\u00af\u0011\n\u0011RETURN_ERROR_CODE\u0012\u000e\n\neRtnUnkown\u0010\0\u0012\u000f\n\u000beRtnSuccess\u0010\u0001\u0012\u000e\n\neRtnFailed\u0010\u0002\u0012\u0014\n\u0010eRtn_nochannelid\u0010#\u0012\u0012\n\u000eeRtn_noperform\u0010$\u0012\u0015\n\u0011eRtn_notperformer\u0010%\u0012\u0016\n\u0012eRtn_CoinNotEnough\u0010.\u0012\u001e\n\u001aeReturnLoginHMedia_Success\u0010\u0003\u0012!\n\u001deReturnLoginHMedia_TokenError\u0010\u0004\u0012!\n\u001deReturnLoginHMedia_OtherError\u0010\n\u0012$\n eReturnLoginHMedia_ProtoNumError\u0010\u000b\u0012\u001e\n\u001aeReturnLoginHMedia_Timeout\u0010\f\u0012+\n'eReturnLoginHMedia_OtherClientTypeExi",
                "st\u0010\u0005\u0012'\n#eReturnLoginHMedia_ReConnectSuccess\u0010\u0006\u0012+\n'eReturnLoginHMedia_ReConnectKeyNotExist\u0010\u0007\u0012(\n$eReturnLoginHMedia_ReConnectKeyError\u0010\b\u0012.\n*eReturnLoginHMedia_ReConnectUserStateError\u0010\t\u0012*\n&eReturnLoginHMedia_ReConnectTokenError\u0010\u0019\u0012\u001f\n\u001beReturnLogoutHMedia_Relogin\u0010\u0018\u0012$\n eReturn_DissconnectByServerError\u0010\u001a\u0012!\n\u001deRtnLoginHMedia_HSessionError\u0010I\u0012 \n\u001ceReturnLoginHSession_Success\u0010\r\u0012#\n\u001feReturnLoginHSession_TokenError\u0010",
                "\u000e\u0012%\n!eReturnLoginHSession_SessionError\u0010G\u0012\u001c\n\u0018eRtnLoginHSession_Failed\u0010H\u0012\u001d\n\u0019eReturnEnterChannel_LIMIT\u0010\u000f\u0012\u001f\n\u001beReturnEnterChannel_NOPOWER\u0010\u0010\u0012 \n\u001ceReturnEnterChannel_PASS_ERR\u0010\u0011\u0012 \n\u001ceReturnEnterChannel_NOTFOUND\u0010\u0012\u0012\u001e\n\u001aeReturnEnterChannel_UNKNOW\u0010\u0013\u0012\"\n\u001eeReturnEnterChannel_NEEDPASSWD\u0010\u0014\u0012\u001d\n\u0019eReturnEnterChannel_ADDED\u0010\u0015\u0012!\n\u001deReturnEnterChannel_FORBIDDEN\u0010\u0016\u0012&\n\"eReturnEnterChannel_OTHERINCHANNEL\u0010\u0017\u0012 \n\u001ceReturnEnterChanne_N",
                "oService\u0010*\u0012&\n\"eReturnEnterChannel_JoiningChannel\u0010/\u0012#\n\u001feReturnEnterChannel_ClientError\u00100\u0012)\n%eLeaveChannel_OtherClientEnterChannel\u00101\u0012!\n\u001deReturnEnterChannel_AlreadyIn\u00102\u0012\u0019\n\u0015ePerform_NotPerformer\u0010\u001b\u0012\u0016\n\u0012ePerform_Forbidden\u0010\u001c\u0012\u001b\n\u0017ePerform_VoicePerformer\u0010\u001d\u0012\u0015\n\u0011ePerform_NoSigned\u0010\u001e\u0012\u0012\n\u000eePerform_Other\u0010\u001f\u0012\u0010\n\feChat_Forbid\u0010 \u0012\u001f\n\u001beRtnChangeUserPower_nopower\u0010!\u0012\u001d\n\u0019eRtnChangeUserPower_limit\u0010\"\u0012$\n eRtnInviteFansHChannel_err",
                "ottime\u0010&\u0012 \n\u001ceRtnInviteFansHChannel_other\u0010'\u0012#\n\u001feRtnInviteFansHChannel_msgempty\u0010(\u0012!\n\u001deRtnInviteFansHChannel_nofans\u0010)\u0012\u0016\n\u0012eRtnSofa_OverLimit\u0010+\u0012\u0013\n\u000feRtnSofa_Failed\u0010J\u0012\u0010\n\feRtnVipCrash\u0010,\u0012\u0011\n\reRtnGuardStop\u0010-\u0012\u0019\n\u0015eRtnPackage_NotEnough\u00103\u0012\u001b\n\u0017eRtnPackage_StopService\u00104\u0012\u0017\n\u0013eRtnPackage_TimeErr\u00105\u0012\u0018\n\u0014eRtnPackage_OtherErr\u00106\u0012\u001a\n\u0016eRtnRobFuLinMen_UnKnow\u00107\u0012\u001a\n\u0016eRtnRobFuLinMen_Failed\u00108\u0012\u0017\n\u0013eRtnSalary_Continue\u0010:\u0012\u0015\n\u0011eRtnSalary_F",
                "inish\u0010;\u0012\u0018\n\u0014eRtnSalary_NotEnough\u0010<\u0012\u0018\n\u0014eRtnSalary_PayFailed\u0010=\u0012\u0019\n\u0015eRtnSalary_PayTimeOut\u0010>\u0012\u0016\n\u0012eRtnSalary_Nothing\u0010?\u0012\u0013\n\u000feRtnSalary_Wait\u0010B\u0012\u0015\n\u0011eRtnSalary_NoBean\u0010C\u0012\u001d\n\u0019eRtnDailyTask_NotComplete\u0010D\u0012\u001c\n\u0018eRtnDailyTask_AlreadyGot\u0010E\u0012\u001a\n\u0016eRtnDailyTask_MacLimit\u0010F\u0012\b\n\u0004eMax\u0010Kb\u0006proto3"
        };
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        }, assigner);
        internal_static_BaseMsg_descriptor =
                getDescriptor().getMessageTypes().get(0);
        internal_static_BaseMsg_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_BaseMsg_descriptor,
                new String[] { "Msg", });
    }

    /**
     * Protobuf enum {@code CPB_CMD_CODE}
     */
    public enum CPB_CMD_CODE
            implements com.google.protobuf.ProtocolMessageEnum  {
        /**
         * <code>CPB_CMD_CODE_START = 0;</code>
         */
        CPB_CMD_CODE_START(0, 0),
        /**
         * <code>eSignal = 1;</code>
         */
        eSignal(1, 1),
        /**
         * <code>eHChannelMediaMsg = 16777216;</code>
         */
        eHChannelMediaMsg(2, 16777216),
        /**
         * <code>eRequestLoginHMedia = 16777218;</code>
         */
        eRequestLoginHMedia(3, 16777218),
        /**
         * <code>eReturnLoginHMedia = 16777219;</code>
         */
        eReturnLoginHMedia(4, 16777219),
        /**
         * <code>eReturnLoginHSession = 16777220;</code>
         */
        eReturnLoginHSession(5, 16777220),
        /**
         * <code>eNotifyLogoutHMedia = 16777221;</code>
         */
        eNotifyLogoutHMedia(6, 16777221),
        /**
         * <code>eRequestLogoutHSession = 16777222;</code>
         */
        eRequestLogoutHSession(7, 16777222),
        /**
         * <code>eReturnLogoutHSession = 16777223;</code>
         */
        eReturnLogoutHSession(8, 16777223),
        /**
         * <code>eNotifyOtherTerminalOnline = 16777224;</code>
         */
        eNotifyOtherTerminalOnline(9, 16777224),
        /**
         * <code>eRequestChannelEnterType = 16777225;</code>
         */
        eRequestChannelEnterType(10, 16777225),
        /**
         * <code>eReturnChannelEnterType = 16777226;</code>
         */
        eReturnChannelEnterType(11, 16777226),
        /**
         * <code>eRequestPackageInfo = 16777227;</code>
         */
        eRequestPackageInfo(12, 16777227),
        /**
         * <code>eReturnPackageInfo = 16777228;</code>
         */
        eReturnPackageInfo(13, 16777228),
        /**
         * <code>eRequestLogoutUser = 16777229;</code>
         */
        eRequestLogoutUser(14, 16777229),
        /**
         * <code>eRequestKeyValue = 16777230;</code>
         */
        eRequestKeyValue(15, 16777230),
        /**
         * <code>eReturnKeyValue = 16777231;</code>
         */
        eReturnKeyValue(16, 16777231),
        /**
         * <code>eNotifyPackageChange = 16777232;</code>
         */
        eNotifyPackageChange(17, 16777232),
        /**
         * <code>eRequestPackageExpiredTime = 16777233;</code>
         */
        eRequestPackageExpiredTime(18, 16777233),
        /**
         * <code>eReturnPackageExpiredTime = 16777234;</code>
         */
        eReturnPackageExpiredTime(19, 16777234),
        /**
         * <code>eRequestUserPackageDesc = 16777235;</code>
         */
        eRequestUserPackageDesc(20, 16777235),
        /**
         * <code>eReturnUserPackageDesc = 16777236;</code>
         */
        eReturnUserPackageDesc(21, 16777236),
        /**
         * <code>eReqBuddyListHSession = 16777237;</code>
         */
        eReqBuddyListHSession(22, 16777237),
        /**
         * <code>eRtnBuddyListHSession = 16777238;</code>
         */
        eRtnBuddyListHSession(23, 16777238),
        /**
         * <code>eReqFriendDetailHSession = 16777239;</code>
         */
        eReqFriendDetailHSession(24, 16777239),
        /**
         * <code>eRtnFriendDetailHSession = 16777240;</code>
         */
        eRtnFriendDetailHSession(25, 16777240),
        /**
         * <code>eReqFriendStateHSession = 16777241;</code>
         */
        eReqFriendStateHSession(26, 16777241),
        /**
         * <code>eRtnFriendStateHSession = 16777242;</code>
         */
        eRtnFriendStateHSession(27, 16777242),
        /**
         * <code>eReqVerifyInfoHSession = 16777243;</code>
         */
        eReqVerifyInfoHSession(28, 16777243),
        /**
         * <code>eNotifyFriendRequest = 16777244;</code>
         */
        eNotifyFriendRequest(29, 16777244),
        /**
         * <code>eAgreeFriendRequest = 16777245;</code>
         */
        eAgreeFriendRequest(30, 16777245),
        /**
         * <code>eRefuseFriendRequest = 16777246;</code>
         */
        eRefuseFriendRequest(31, 16777246),
        /**
         * <code>eNotifyAddedBuddySucess = 16777247;</code>
         */
        eNotifyAddedBuddySucess(32, 16777247),
        /**
         * <code>eNotifyAddBuddyRequestPass = 16777248;</code>
         */
        eNotifyAddBuddyRequestPass(33, 16777248),
        /**
         * <code>eNotifyAddBuddyRequestFail = 16777249;</code>
         */
        eNotifyAddBuddyRequestFail(34, 16777249),
        /**
         * <code>eNotifyRemoveBuddyHSession = 16777250;</code>
         */
        eNotifyRemoveBuddyHSession(35, 16777250),
        /**
         * <code>eNotifyBuddyStateChange = 16777251;</code>
         */
        eNotifyBuddyStateChange(36, 16777251),
        /**
         * <code>eReqMoveBuddyGroupHSession = 16777252;</code>
         */
        eReqMoveBuddyGroupHSession(37, 16777252),
        /**
         * <code>eReqOperateBuddyGroup = 16777253;</code>
         */
        eReqOperateBuddyGroup(38, 16777253),
        /**
         * <code>eReqGroupInfoListHSession = 16777254;</code>
         */
        eReqGroupInfoListHSession(39, 16777254),
        /**
         * <code>eRtnGroupInfoListHSession = 16777255;</code>
         */
        eRtnGroupInfoListHSession(40, 16777255),
        /**
         * <code>eReqGroupDetailInfo = 16777256;</code>
         */
        eReqGroupDetailInfo(41, 16777256),
        /**
         * <code>eRtnGroupDetailInfo = 16777257;</code>
         */
        eRtnGroupDetailInfo(42, 16777257),
        /**
         * <code>eRtnGroupMemberlistInfo = 16777258;</code>
         */
        eRtnGroupMemberlistInfo(43, 16777258),
        /**
         * <code>eRtnGroupMemberStateInfo = 16777259;</code>
         */
        eRtnGroupMemberStateInfo(44, 16777259),
        /**
         * <code>eReqGroupRequestVerifyType = 16777260;</code>
         */
        eReqGroupRequestVerifyType(45, 16777260),
        /**
         * <code>eRtnGroupRequestVerifyType = 16777261;</code>
         */
        eRtnGroupRequestVerifyType(46, 16777261),
        /**
         * <code>eReqJoinGroupVerifyInfo = 16777262;</code>
         */
        eReqJoinGroupVerifyInfo(47, 16777262),
        /**
         * <code>eTransferJoinInfoToOwner = 16777263;</code>
         */
        eTransferJoinInfoToOwner(48, 16777263),
        /**
         * <code>eReqSendJoinResult2Server = 16777264;</code>
         */
        eReqSendJoinResult2Server(49, 16777264),
        /**
         * <code>eNotifyUserJoinResultInfo = 16777265;</code>
         */
        eNotifyUserJoinResultInfo(50, 16777265),
        /**
         * <code>eNotifyGroupChatMsg = 16777266;</code>
         */
        eNotifyGroupChatMsg(51, 16777266),
        /**
         * <code>eChatEachotherInfo = 16777267;</code>
         */
        eChatEachotherInfo(52, 16777267),
        /**
         * <code>eTempChatMsgUserCmd = 16777268;</code>
         */
        eTempChatMsgUserCmd(53, 16777268),
        /**
         * <code>eRtnGroupMataInfo = 16777269;</code>
         */
        eRtnGroupMataInfo(54, 16777269),
        /**
         * <code>eRequestDredgeGuard = 16777270;</code>
         */
        eRequestDredgeGuard(55, 16777270),
        /**
         * <code>eRtnDredgeGuard = 16777271;</code>
         */
        eRtnDredgeGuard(56, 16777271),
        /**
         * <code>eBroadcastDredgeGuard = 16777272;</code>
         */
        eBroadcastDredgeGuard(57, 16777272),
        /**
         * <code>eRequestUserCoinInfo = 16777273;</code>
         */
        eRequestUserCoinInfo(58, 16777273),
        /**
         * <code>eRtnUserCoinInfo = 16777274;</code>
         */
        eRtnUserCoinInfo(59, 16777274),
        /**
         * <code>eRtnUserGoldInfo = 16777275;</code>
         */
        eRtnUserGoldInfo(60, 16777275),
        /**
         * <code>eRequestJoinSalary = 16777276;</code>
         */
        eRequestJoinSalary(61, 16777276),
        /**
         * <code>eRtnJoinSalary = 16777277;</code>
         */
        eRtnJoinSalary(62, 16777277),
        /**
         * <code>eRtnSalaryRule = 16777278;</code>
         */
        eRtnSalaryRule(63, 16777278),
        /**
         * <code>eRequestTomorrowSalary = 16777279;</code>
         */
        eRequestTomorrowSalary(64, 16777279),
        /**
         * <code>eRtnTomorrowSalary = 16777280;</code>
         */
        eRtnTomorrowSalary(65, 16777280),
        /**
         * <code>eRequestSetTomorrowSalary = 16777281;</code>
         */
        eRequestSetTomorrowSalary(66, 16777281),
        /**
         * <code>eRtnSetTomorrowSalary = 16777282;</code>
         */
        eRtnSetTomorrowSalary(67, 16777282),
        /**
         * <code>eRequestGetSalary = 16777283;</code>
         */
        eRequestGetSalary(68, 16777283),
        /**
         * <code>eRtnGetSalary = 16777284;</code>
         */
        eRtnGetSalary(69, 16777284),
        /**
         * <code>eRequestUserSignIn = 16777285;</code>
         */
        eRequestUserSignIn(70, 16777285),
        /**
         * <code>eRtnUserSignIn = 16777286;</code>
         */
        eRtnUserSignIn(71, 16777286),
        /**
         * <code>eRequestUserDailyTaskConfig = 16777287;</code>
         */
        eRequestUserDailyTaskConfig(72, 16777287),
        /**
         * <code>eRtnUserDailyTaskConfig = 16777288;</code>
         */
        eRtnUserDailyTaskConfig(73, 16777288),
        /**
         * <code>eNotifyUserTaskComplete = 16777289;</code>
         */
        eNotifyUserTaskComplete(74, 16777289),
        /**
         * <code>eRequestGetDailyTaskReward = 16777290;</code>
         */
        eRequestGetDailyTaskReward(75, 16777290),
        /**
         * <code>eRtnGetDailyTaskReward = 16777291;</code>
         */
        eRtnGetDailyTaskReward(76, 16777291),
        /**
         * <code>eHChannelMsg = 33554432;</code>
         */
        eHChannelMsg(77, 33554432),
        /**
         * <code>eRequestEnterHChannel = 33554433;</code>
         */
        eRequestEnterHChannel(78, 33554433),
        /**
         * <code>eReturnEnterHChannel = 33554434;</code>
         */
        eReturnEnterHChannel(79, 33554434),
        /**
         * <code>eNotifyEnterHChannel = 33554435;</code>
         */
        eNotifyEnterHChannel(80, 33554435),
        /**
         * <code>eRequestLeaveHChannel = 33554436;</code>
         */
        eRequestLeaveHChannel(81, 33554436),
        /**
         * <code>eRequestChannelMember = 33554437;</code>
         */
        eRequestChannelMember(82, 33554437),
        /**
         * <code>eNotifyLeaveHChannel = 33554438;</code>
         */
        eNotifyLeaveHChannel(83, 33554438),
        /**
         * <code>eNotifyMemberInfoHChannel = 33554439;</code>
         */
        eNotifyMemberInfoHChannel(84, 33554439),
        /**
         * <code>eRequestPublicChatHChannel = 33554440;</code>
         */
        eRequestPublicChatHChannel(85, 33554440),
        /**
         * <code>eReturnPublicChatHChannel = 33554441;</code>
         */
        eReturnPublicChatHChannel(86, 33554441),
        /**
         * <code>eNotifyPublicChatHChannel = 33554442;</code>
         */
        eNotifyPublicChatHChannel(87, 33554442),
        /**
         * <code>eRequestPerformHChannel = 33554443;</code>
         */
        eRequestPerformHChannel(88, 33554443),
        /**
         * <code>eReturnPerformHChannel = 33554444;</code>
         */
        eReturnPerformHChannel(89, 33554444),
        /**
         * <code>eRequestUnPerformHChannel = 33554445;</code>
         */
        eRequestUnPerformHChannel(90, 33554445),
        /**
         * <code>eReturnUnPerformHChannel = 33554446;</code>
         */
        eReturnUnPerformHChannel(91, 33554446),
        /**
         * <code>eNotifyUserPerformHChannel = 33554447;</code>
         */
        eNotifyUserPerformHChannel(92, 33554447),
        /**
         * <code>eNotifyUserUnPerformHChannel = 33554448;</code>
         */
        eNotifyUserUnPerformHChannel(93, 33554448),
        /**
         * <code>eRequestPresentItemHChannel = 33554449;</code>
         */
        eRequestPresentItemHChannel(94, 33554449),
        /**
         * <code>eReturnPresentItemHChannel = 33554450;</code>
         */
        eReturnPresentItemHChannel(95, 33554450),
        /**
         * <code>eNotifyPresentItemHChannel = 33554451;</code>
         */
        eNotifyPresentItemHChannel(96, 33554451),
        /**
         * <code>eNotifySingerFollowChangeHChannel = 33554452;</code>
         */
        eNotifySingerFollowChangeHChannel(97, 33554452),
        /**
         * <code>eFollowSingerIDOperationHChannel = 33554453;</code>
         */
        eFollowSingerIDOperationHChannel(98, 33554453),
        /**
         * <code>eRequestPresentItemInfoListHChannel = 33554454;</code>
         */
        eRequestPresentItemInfoListHChannel(99, 33554454),
        /**
         * <code>eReturnPresentItemInfoListHChannel = 33554455;</code>
         */
        eReturnPresentItemInfoListHChannel(100, 33554455),
        /**
         * <code>eNotifyForbiddenHChannel = 33554456;</code>
         */
        eNotifyForbiddenHChannel(101, 33554456),
        /**
         * <code>eNotifyUpdateWealthInfoHChannel = 33554457;</code>
         */
        eNotifyUpdateWealthInfoHChannel(102, 33554457),
        /**
         * <code>eRequestFreePresentItemHChannel = 33554458;</code>
         */
        eRequestFreePresentItemHChannel(103, 33554458),
        /**
         * <code>eNotifyFreePresentItemHChannel = 33554459;</code>
         */
        eNotifyFreePresentItemHChannel(104, 33554459),
        /**
         * <code>eRequestChangeUserPowerHChannel = 33554460;</code>
         */
        eRequestChangeUserPowerHChannel(105, 33554460),
        /**
         * <code>eReturnChangeUserPowerHChannel = 33554461;</code>
         */
        eReturnChangeUserPowerHChannel(106, 33554461),
        /**
         * <code>eNotifyChangeUserPowerHChannel = 33554462;</code>
         */
        eNotifyChangeUserPowerHChannel(107, 33554462),
        /**
         * <code>eRequestSetUserLimitStateHChannel = 33554463;</code>
         */
        eRequestSetUserLimitStateHChannel(108, 33554463),
        /**
         * <code>eReturnSetUserLimitStateHChannel = 33554464;</code>
         */
        eReturnSetUserLimitStateHChannel(109, 33554464),
        /**
         * <code>eNotifySetUserLimitStateHChannel = 33554465;</code>
         */
        eNotifySetUserLimitStateHChannel(110, 33554465),
        /**
         * <code>eRequestKickUserWithTimeHChannel = 33554466;</code>
         */
        eRequestKickUserWithTimeHChannel(111, 33554466),
        /**
         * <code>eReturnKickUserWithTimeHChannel = 33554467;</code>
         */
        eReturnKickUserWithTimeHChannel(112, 33554467),
        /**
         * <code>eNotifyKickUserWithTimeHChannel = 33554468;</code>
         */
        eNotifyKickUserWithTimeHChannel(113, 33554468),
        /**
         * <code>eRequestPowerListHChannel = 33554469;</code>
         */
        eRequestPowerListHChannel(114, 33554469),
        /**
         * <code>eReturnPowerListHChannel = 33554470;</code>
         */
        eReturnPowerListHChannel(115, 33554470),
        /**
         * <code>eRequestInviteFansHChannel = 33554471;</code>
         */
        eRequestInviteFansHChannel(116, 33554471),
        /**
         * <code>eReturnInviteFansHChannel = 33554472;</code>
         */
        eReturnInviteFansHChannel(117, 33554472),
        /**
         * <code>eReturnPerformerCherishSeatHChannel = 33554474;</code>
         */
        eReturnPerformerCherishSeatHChannel(118, 33554474),
        /**
         * <code>eReturnNotifyCherishSeatChangeHChannel = 33554475;</code>
         */
        eReturnNotifyCherishSeatChangeHChannel(119, 33554475),
        /**
         * <code>eReturnNotifyGuardStateHChannel = 33554476;</code>
         */
        eReturnNotifyGuardStateHChannel(120, 33554476),
        /**
         * <code>eRequestForbidDeviceHChannel = 33554477;</code>
         */
        eRequestForbidDeviceHChannel(121, 33554477),
        /**
         * <code>eReturnForbidDeviceHChannel = 33554478;</code>
         */
        eReturnForbidDeviceHChannel(122, 33554478),
        /**
         * <code>eNotifyUserSunInfoHChannel = 33554479;</code>
         */
        eNotifyUserSunInfoHChannel(123, 33554479),
        /**
         * <code>eRequestIncrbySunHChannel = 33554480;</code>
         */
        eRequestIncrbySunHChannel(124, 33554480),
        /**
         * <code>eRequestPresentFreeItemHChannel = 33554482;</code>
         */
        eRequestPresentFreeItemHChannel(125, 33554482),
        /**
         * <code>eNotifyHornToChannelN = 33554485;</code>
         */
        eNotifyHornToChannelN(126, 33554485),
        /**
         * <code>eBroadcastPresentItemN = 33554486;</code>
         */
        eBroadcastPresentItemN(127, 33554486),
        /**
         * <code>eNotifySingerTaskInfoHChannel = 33554491;</code>
         */
        eNotifySingerTaskInfoHChannel(128, 33554491),
        /**
         * <pre>
         // 大厅坐骑
         </pre>
         *
         * <code>eNotifyUserMountInfo = 33554493;</code>
         */
        eNotifyUserMountInfo(129, 33554493),
        /**
         * <pre>
         //鲜花命令
         </pre>
         *
         * <code>eRequestSendFlower = 33554494;</code>
         */
        eRequestSendFlower(130, 33554494),
        /**
         * <code>eNotifySendFlower = 33554495;</code>
         */
        eNotifySendFlower(131, 33554495),
        /**
         * <code>eNotifySingerFlowerTask = 33554496;</code>
         */
        eNotifySingerFlowerTask(132, 33554496),
        /**
         * <code>eNotifyCompleteFlowerTask = 33554497;</code>
         */
        eNotifyCompleteFlowerTask(133, 33554497),
        /**
         * <code>eBigTrumpet = 33554498;</code>
         */
        eBigTrumpet(134, 33554498),
        /**
         * <code>eNotifyPresentHitEnd = 33554499;</code>
         */
        eNotifyPresentHitEnd(135, 33554499),
        /**
         * <code>eNotifyCloseChannel = 33554500;</code>
         */
        eNotifyCloseChannel(136, 33554500),
        /**
         * <code>eRequestPresentPackage = 33554501;</code>
         */
        eRequestPresentPackage(137, 33554501),
        /**
         * <code>eRtnPresentPackage = 33554502;</code>
         */
        eRtnPresentPackage(138, 33554502),
        /**
         * <code>eRequestChannelInfo = 33554503;</code>
         */
        eRequestChannelInfo(139, 33554503),
        /**
         * <code>eRtnChannelInfo = 33554504;</code>
         */
        eRtnChannelInfo(140, 33554504),
        /**
         * <code>eNotifySubChannelList = 33554505;</code>
         */
        eNotifySubChannelList(141, 33554505),
        /**
         * <pre>
         //活动消息
         </pre>
         *
         * <code>eActivityMsg = 50331648;</code>
         */
        eActivityMsg(142, 50331648),
        /**
         * <code>eNotifyRocketRank = 50376705;</code>
         */
        eNotifyRocketRank(143, 50376705),
        /**
         * <code>eRequestEscortInfo = 50434049;</code>
         */
        eRequestEscortInfo(144, 50434049),
        /**
         * <code>eRtnEscortInfo = 50434050;</code>
         */
        eRtnEscortInfo(145, 50434050),
        /**
         * <code>eRequestRefreshEscort = 50434051;</code>
         */
        eRequestRefreshEscort(146, 50434051),
        /**
         * <code>eRtnRefreshEscort = 50434052;</code>
         */
        eRtnRefreshEscort(147, 50434052),
        /**
         * <code>eRequestCreateEscort = 50434053;</code>
         */
        eRequestCreateEscort(148, 50434053),
        /**
         * <code>eRtnCreateEscort = 50434054;</code>
         */
        eRtnCreateEscort(149, 50434054),
        /**
         * <code>eNotifyEscortCountDown = 50434055;</code>
         */
        eNotifyEscortCountDown(150, 50434055),
        /**
         * <code>eRequestEscortPropsInfo = 50434056;</code>
         */
        eRequestEscortPropsInfo(151, 50434056),
        /**
         * <code>eRtnEscortPropsInfo = 50434057;</code>
         */
        eRtnEscortPropsInfo(152, 50434057),
        /**
         * <pre>
         // 兑换坐骑
         </pre>
         *
         * <code>eRequestExchangeRuleCoin = 50466817;</code>
         */
        eRequestExchangeRuleCoin(153, 50466817),
        /**
         * <code>eRtnExchangeRuleCoin = 50466818;</code>
         */
        eRtnExchangeRuleCoin(154, 50466818),
        /**
         * <code>eRequestExchangeMountCoin = 50466819;</code>
         */
        eRequestExchangeMountCoin(155, 50466819),
        /**
         * <code>eRtnExchangeMountCoin = 50466820;</code>
         */
        eRtnExchangeMountCoin(156, 50466820),
        /**
         * <code>eRequestFansLevelInfo = 50511873;</code>
         */
        eRequestFansLevelInfo(157, 50511873),
        /**
         * <code>eRequestFansMissionInfo = 50511874;</code>
         */
        eRequestFansMissionInfo(158, 50511874),
        /**
         * <code>eRtnFansMissionInfo = 50511875;</code>
         */
        eRtnFansMissionInfo(159, 50511875),
        /**
         * <code>eNotifyMissionProgressInfo = 50511876;</code>
         */
        eNotifyMissionProgressInfo(160, 50511876),
        /**
         * <code>eRequestMissionExp = 50511877;</code>
         */
        eRequestMissionExp(161, 50511877),
        /**
         * <code>eRtnMissionExp = 50511878;</code>
         */
        eRtnMissionExp(162, 50511878),
        /**
         * <code>eNotifyPrincessSimpleInfo = 50524161;</code>
         */
        eNotifyPrincessSimpleInfo(163, 50524161),
        /**
         * <code>eNotifyCanSelectRank = 50524162;</code>
         */
        eNotifyCanSelectRank(164, 50524162),
        /**
         * <code>eRequestStartPrincess = 50524163;</code>
         */
        eRequestStartPrincess(165, 50524163),
        /**
         * <code>eRtnStartPrincess = 50524164;</code>
         */
        eRtnStartPrincess(166, 50524164),
        /**
         * <pre>
         // 宝箱大作战
         </pre>
         *
         * <code>eStartPrincessBattle = 50524165;</code>
         */
        eStartPrincessBattle(167, 50524165),
        /**
         * <code>eNotifyCandyBox = 50524166;</code>
         */
        eNotifyCandyBox(168, 50524166),
        /**
         * <code>eRequestOpenCandyBox = 50524167;</code>
         */
        eRequestOpenCandyBox(169, 50524167),
        /**
         * <code>eRtnOpenCandyBox = 50524168;</code>
         */
        eRtnOpenCandyBox(170, 50524168),
        /**
         * <code>eRequestPrincessRankInfo = 50524169;</code>
         */
        eRequestPrincessRankInfo(171, 50524169),
        /**
         * <code>eRtnPrincessRankInfo = 50524170;</code>
         */
        eRtnPrincessRankInfo(172, 50524170),
        /**
         * <pre>
         //抢沙发
         </pre>
         *
         * <code>eNotifySofaList = 50561025;</code>
         */
        eNotifySofaList(173, 50561025),
        /**
         * <code>eNotifySofaOwnerChange = 50561026;</code>
         */
        eNotifySofaOwnerChange(174, 50561026),
        /**
         * <code>eRequestSnatchSofa = 50561027;</code>
         */
        eRequestSnatchSofa(175, 50561027),
        /**
         * <code>eRtnSnatchSofa = 50561028;</code>
         */
        eRtnSnatchSofa(176, 50561028),
        /**
         * <pre>
         //日贡献
         </pre>
         *
         * <code>eReqPerformerSunNumN = 50601985;</code>
         */
        eReqPerformerSunNumN(177, 50601985),
        /**
         * <code>eRtnPerformerSunNumN = 50601986;</code>
         */
        eRtnPerformerSunNumN(178, 50601986),
        /**
         * <pre>
         // 每周财富周榜前三名
         </pre>
         *
         * <code>eNotifyWeekRichRedneck = 50606081;</code>
         */
        eNotifyWeekRichRedneck(179, 50606081),
        /**
         * <pre>
         // 财富日榜前三名（跑马灯）
         </pre>
         *
         * <code>eNotifyDailyRichRedneck = 50606082;</code>
         */
        eNotifyDailyRichRedneck(180, 50606082),
        /**
         * <pre>
         // 表演者勋章和排名
         </pre>
         *
         * <code>eNotifyPerformerRichMedalInfo = 50655233;</code>
         */
        eNotifyPerformerRichMedalInfo(181, 50655233),
        /**
         * <pre>
         // 勋章提示
         </pre>
         *
         * <code>eRequestRichMedalTips = 50655234;</code>
         */
        eRequestRichMedalTips(182, 50655234),
        /**
         * <code>eRtnRichMedalTips = 50655235;</code>
         */
        eRtnRichMedalTips(183, 50655235),
        /**
         * <pre>
         // 排行榜
         </pre>
         *
         * <code>eRequestPerformerRankMedalInfo = 50655236;</code>
         */
        eRequestPerformerRankMedalInfo(184, 50655236),
        /**
         * <code>eRtnPerformerRankMedalInfo = 50655237;</code>
         */
        eRtnPerformerRankMedalInfo(185, 50655237),
        /**
         * <pre>
         //明星展示
         </pre>
         *
         * <code>eNotifyPhotoList = 50626561;</code>
         */
        eNotifyPhotoList(186, 50626561),
        /**
         * <pre>
         //个人任务
         </pre>
         *
         * <code>eNotifySingerTask = 50679810;</code>
         */
        eNotifySingerTask(187, 50679810),
        /**
         * <pre>
         //私家领地
         </pre>
         *
         * <code>eRequestCastleDetail = 50683905;</code>
         */
        eRequestCastleDetail(188, 50683905),
        /**
         * <code>eRtnCastleDetail = 50683906;</code>
         */
        eRtnCastleDetail(189, 50683906),
        /**
         * <code>eNotifyCastleWarChest = 50683907;</code>
         */
        eNotifyCastleWarChest(190, 50683907),
        /**
         * <code>eRequestOpenWarChest = 50683908;</code>
         */
        eRequestOpenWarChest(191, 50683908),
        /**
         * <code>eRtnOpenWarChest = 50683909;</code>
         */
        eRtnOpenWarChest(192, 50683909),
        /**
         * <code>eNotifyCastellanOnShow = 50683910;</code>
         */
        eNotifyCastellanOnShow(193, 50683910),
        /**
         * <code>eRequestBuildRank = 50683911;</code>
         */
        eRequestBuildRank(194, 50683911),
        /**
         * <code>eRtnBuildRank = 50683912;</code>
         */
        eRtnBuildRank(195, 50683912),
        /**
         * <pre>
         // 爆灯
         </pre>
         *
         * <code>eRequestSetBurstLightState = 50696193;</code>
         */
        eRequestSetBurstLightState(196, 50696193),
        /**
         * <code>eRtnSetBurstLightState = 50696194;</code>
         */
        eRtnSetBurstLightState(197, 50696194),
        /**
         * <code>eNotifyBurstLightState = 50696195;</code>
         */
        eNotifyBurstLightState(198, 50696195),
        /**
         * <code>eRtnBurstLightState = 50696196;</code>
         */
        eRtnBurstLightState(199, 50696196),
        /**
         * <code>eNotifySingerFuLinMenInfoN = 50712577;</code>
         */
        eNotifySingerFuLinMenInfoN(200, 50712577),
        /**
         * <code>eNotifyFuLinMenStatusInfoN = 50712578;</code>
         */
        eNotifyFuLinMenStatusInfoN(201, 50712578),
        /**
         * <code>eReqRobFuLinMenN = 50712579;</code>
         */
        eReqRobFuLinMenN(202, 50712579),
        /**
         * <code>eRtnRobFuLinMenN = 50712580;</code>
         */
        eRtnRobFuLinMenN(203, 50712580),
        /**
         * <code>eNotifyChannelRobInfoN = 50712581;</code>
         */
        eNotifyChannelRobInfoN(204, 50712581),
        UNRECOGNIZED(-1, -1),
        ;

        /**
         * <code>CPB_CMD_CODE_START = 0;</code>
         */
        public static final int CPB_CMD_CODE_START_VALUE = 0;
        /**
         * <code>eSignal = 1;</code>
         */
        public static final int eSignal_VALUE = 1;
        /**
         * <code>eHChannelMediaMsg = 16777216;</code>
         */
        public static final int eHChannelMediaMsg_VALUE = 16777216;
        /**
         * <code>eRequestLoginHMedia = 16777218;</code>
         */
        public static final int eRequestLoginHMedia_VALUE = 16777218;
        /**
         * <code>eReturnLoginHMedia = 16777219;</code>
         */
        public static final int eReturnLoginHMedia_VALUE = 16777219;
        /**
         * <code>eReturnLoginHSession = 16777220;</code>
         */
        public static final int eReturnLoginHSession_VALUE = 16777220;
        /**
         * <code>eNotifyLogoutHMedia = 16777221;</code>
         */
        public static final int eNotifyLogoutHMedia_VALUE = 16777221;
        /**
         * <code>eRequestLogoutHSession = 16777222;</code>
         */
        public static final int eRequestLogoutHSession_VALUE = 16777222;
        /**
         * <code>eReturnLogoutHSession = 16777223;</code>
         */
        public static final int eReturnLogoutHSession_VALUE = 16777223;
        /**
         * <code>eNotifyOtherTerminalOnline = 16777224;</code>
         */
        public static final int eNotifyOtherTerminalOnline_VALUE = 16777224;
        /**
         * <code>eRequestChannelEnterType = 16777225;</code>
         */
        public static final int eRequestChannelEnterType_VALUE = 16777225;
        /**
         * <code>eReturnChannelEnterType = 16777226;</code>
         */
        public static final int eReturnChannelEnterType_VALUE = 16777226;
        /**
         * <code>eRequestPackageInfo = 16777227;</code>
         */
        public static final int eRequestPackageInfo_VALUE = 16777227;
        /**
         * <code>eReturnPackageInfo = 16777228;</code>
         */
        public static final int eReturnPackageInfo_VALUE = 16777228;
        /**
         * <code>eRequestLogoutUser = 16777229;</code>
         */
        public static final int eRequestLogoutUser_VALUE = 16777229;
        /**
         * <code>eRequestKeyValue = 16777230;</code>
         */
        public static final int eRequestKeyValue_VALUE = 16777230;
        /**
         * <code>eReturnKeyValue = 16777231;</code>
         */
        public static final int eReturnKeyValue_VALUE = 16777231;
        /**
         * <code>eNotifyPackageChange = 16777232;</code>
         */
        public static final int eNotifyPackageChange_VALUE = 16777232;
        /**
         * <code>eRequestPackageExpiredTime = 16777233;</code>
         */
        public static final int eRequestPackageExpiredTime_VALUE = 16777233;
        /**
         * <code>eReturnPackageExpiredTime = 16777234;</code>
         */
        public static final int eReturnPackageExpiredTime_VALUE = 16777234;
        /**
         * <code>eRequestUserPackageDesc = 16777235;</code>
         */
        public static final int eRequestUserPackageDesc_VALUE = 16777235;
        /**
         * <code>eReturnUserPackageDesc = 16777236;</code>
         */
        public static final int eReturnUserPackageDesc_VALUE = 16777236;
        /**
         * <code>eReqBuddyListHSession = 16777237;</code>
         */
        public static final int eReqBuddyListHSession_VALUE = 16777237;
        /**
         * <code>eRtnBuddyListHSession = 16777238;</code>
         */
        public static final int eRtnBuddyListHSession_VALUE = 16777238;
        /**
         * <code>eReqFriendDetailHSession = 16777239;</code>
         */
        public static final int eReqFriendDetailHSession_VALUE = 16777239;
        /**
         * <code>eRtnFriendDetailHSession = 16777240;</code>
         */
        public static final int eRtnFriendDetailHSession_VALUE = 16777240;
        /**
         * <code>eReqFriendStateHSession = 16777241;</code>
         */
        public static final int eReqFriendStateHSession_VALUE = 16777241;
        /**
         * <code>eRtnFriendStateHSession = 16777242;</code>
         */
        public static final int eRtnFriendStateHSession_VALUE = 16777242;
        /**
         * <code>eReqVerifyInfoHSession = 16777243;</code>
         */
        public static final int eReqVerifyInfoHSession_VALUE = 16777243;
        /**
         * <code>eNotifyFriendRequest = 16777244;</code>
         */
        public static final int eNotifyFriendRequest_VALUE = 16777244;
        /**
         * <code>eAgreeFriendRequest = 16777245;</code>
         */
        public static final int eAgreeFriendRequest_VALUE = 16777245;
        /**
         * <code>eRefuseFriendRequest = 16777246;</code>
         */
        public static final int eRefuseFriendRequest_VALUE = 16777246;
        /**
         * <code>eNotifyAddedBuddySucess = 16777247;</code>
         */
        public static final int eNotifyAddedBuddySucess_VALUE = 16777247;
        /**
         * <code>eNotifyAddBuddyRequestPass = 16777248;</code>
         */
        public static final int eNotifyAddBuddyRequestPass_VALUE = 16777248;
        /**
         * <code>eNotifyAddBuddyRequestFail = 16777249;</code>
         */
        public static final int eNotifyAddBuddyRequestFail_VALUE = 16777249;
        /**
         * <code>eNotifyRemoveBuddyHSession = 16777250;</code>
         */
        public static final int eNotifyRemoveBuddyHSession_VALUE = 16777250;
        /**
         * <code>eNotifyBuddyStateChange = 16777251;</code>
         */
        public static final int eNotifyBuddyStateChange_VALUE = 16777251;
        /**
         * <code>eReqMoveBuddyGroupHSession = 16777252;</code>
         */
        public static final int eReqMoveBuddyGroupHSession_VALUE = 16777252;
        /**
         * <code>eReqOperateBuddyGroup = 16777253;</code>
         */
        public static final int eReqOperateBuddyGroup_VALUE = 16777253;
        /**
         * <code>eReqGroupInfoListHSession = 16777254;</code>
         */
        public static final int eReqGroupInfoListHSession_VALUE = 16777254;
        /**
         * <code>eRtnGroupInfoListHSession = 16777255;</code>
         */
        public static final int eRtnGroupInfoListHSession_VALUE = 16777255;
        /**
         * <code>eReqGroupDetailInfo = 16777256;</code>
         */
        public static final int eReqGroupDetailInfo_VALUE = 16777256;
        /**
         * <code>eRtnGroupDetailInfo = 16777257;</code>
         */
        public static final int eRtnGroupDetailInfo_VALUE = 16777257;
        /**
         * <code>eRtnGroupMemberlistInfo = 16777258;</code>
         */
        public static final int eRtnGroupMemberlistInfo_VALUE = 16777258;
        /**
         * <code>eRtnGroupMemberStateInfo = 16777259;</code>
         */
        public static final int eRtnGroupMemberStateInfo_VALUE = 16777259;
        /**
         * <code>eReqGroupRequestVerifyType = 16777260;</code>
         */
        public static final int eReqGroupRequestVerifyType_VALUE = 16777260;
        /**
         * <code>eRtnGroupRequestVerifyType = 16777261;</code>
         */
        public static final int eRtnGroupRequestVerifyType_VALUE = 16777261;
        /**
         * <code>eReqJoinGroupVerifyInfo = 16777262;</code>
         */
        public static final int eReqJoinGroupVerifyInfo_VALUE = 16777262;
        /**
         * <code>eTransferJoinInfoToOwner = 16777263;</code>
         */
        public static final int eTransferJoinInfoToOwner_VALUE = 16777263;
        /**
         * <code>eReqSendJoinResult2Server = 16777264;</code>
         */
        public static final int eReqSendJoinResult2Server_VALUE = 16777264;
        /**
         * <code>eNotifyUserJoinResultInfo = 16777265;</code>
         */
        public static final int eNotifyUserJoinResultInfo_VALUE = 16777265;
        /**
         * <code>eNotifyGroupChatMsg = 16777266;</code>
         */
        public static final int eNotifyGroupChatMsg_VALUE = 16777266;
        /**
         * <code>eChatEachotherInfo = 16777267;</code>
         */
        public static final int eChatEachotherInfo_VALUE = 16777267;
        /**
         * <code>eTempChatMsgUserCmd = 16777268;</code>
         */
        public static final int eTempChatMsgUserCmd_VALUE = 16777268;
        /**
         * <code>eRtnGroupMataInfo = 16777269;</code>
         */
        public static final int eRtnGroupMataInfo_VALUE = 16777269;
        /**
         * <code>eRequestDredgeGuard = 16777270;</code>
         */
        public static final int eRequestDredgeGuard_VALUE = 16777270;
        /**
         * <code>eRtnDredgeGuard = 16777271;</code>
         */
        public static final int eRtnDredgeGuard_VALUE = 16777271;
        /**
         * <code>eBroadcastDredgeGuard = 16777272;</code>
         */
        public static final int eBroadcastDredgeGuard_VALUE = 16777272;
        /**
         * <code>eRequestUserCoinInfo = 16777273;</code>
         */
        public static final int eRequestUserCoinInfo_VALUE = 16777273;
        /**
         * <code>eRtnUserCoinInfo = 16777274;</code>
         */
        public static final int eRtnUserCoinInfo_VALUE = 16777274;
        /**
         * <code>eRtnUserGoldInfo = 16777275;</code>
         */
        public static final int eRtnUserGoldInfo_VALUE = 16777275;
        /**
         * <code>eRequestJoinSalary = 16777276;</code>
         */
        public static final int eRequestJoinSalary_VALUE = 16777276;
        /**
         * <code>eRtnJoinSalary = 16777277;</code>
         */
        public static final int eRtnJoinSalary_VALUE = 16777277;
        /**
         * <code>eRtnSalaryRule = 16777278;</code>
         */
        public static final int eRtnSalaryRule_VALUE = 16777278;
        /**
         * <code>eRequestTomorrowSalary = 16777279;</code>
         */
        public static final int eRequestTomorrowSalary_VALUE = 16777279;
        /**
         * <code>eRtnTomorrowSalary = 16777280;</code>
         */
        public static final int eRtnTomorrowSalary_VALUE = 16777280;
        /**
         * <code>eRequestSetTomorrowSalary = 16777281;</code>
         */
        public static final int eRequestSetTomorrowSalary_VALUE = 16777281;
        /**
         * <code>eRtnSetTomorrowSalary = 16777282;</code>
         */
        public static final int eRtnSetTomorrowSalary_VALUE = 16777282;
        /**
         * <code>eRequestGetSalary = 16777283;</code>
         */
        public static final int eRequestGetSalary_VALUE = 16777283;
        /**
         * <code>eRtnGetSalary = 16777284;</code>
         */
        public static final int eRtnGetSalary_VALUE = 16777284;
        /**
         * <code>eRequestUserSignIn = 16777285;</code>
         */
        public static final int eRequestUserSignIn_VALUE = 16777285;
        /**
         * <code>eRtnUserSignIn = 16777286;</code>
         */
        public static final int eRtnUserSignIn_VALUE = 16777286;
        /**
         * <code>eRequestUserDailyTaskConfig = 16777287;</code>
         */
        public static final int eRequestUserDailyTaskConfig_VALUE = 16777287;
        /**
         * <code>eRtnUserDailyTaskConfig = 16777288;</code>
         */
        public static final int eRtnUserDailyTaskConfig_VALUE = 16777288;
        /**
         * <code>eNotifyUserTaskComplete = 16777289;</code>
         */
        public static final int eNotifyUserTaskComplete_VALUE = 16777289;
        /**
         * <code>eRequestGetDailyTaskReward = 16777290;</code>
         */
        public static final int eRequestGetDailyTaskReward_VALUE = 16777290;
        /**
         * <code>eRtnGetDailyTaskReward = 16777291;</code>
         */
        public static final int eRtnGetDailyTaskReward_VALUE = 16777291;
        /**
         * <code>eHChannelMsg = 33554432;</code>
         */
        public static final int eHChannelMsg_VALUE = 33554432;
        /**
         * <code>eRequestEnterHChannel = 33554433;</code>
         */
        public static final int eRequestEnterHChannel_VALUE = 33554433;
        /**
         * <code>eReturnEnterHChannel = 33554434;</code>
         */
        public static final int eReturnEnterHChannel_VALUE = 33554434;
        /**
         * <code>eNotifyEnterHChannel = 33554435;</code>
         */
        public static final int eNotifyEnterHChannel_VALUE = 33554435;
        /**
         * <code>eRequestLeaveHChannel = 33554436;</code>
         */
        public static final int eRequestLeaveHChannel_VALUE = 33554436;
        /**
         * <code>eRequestChannelMember = 33554437;</code>
         */
        public static final int eRequestChannelMember_VALUE = 33554437;
        /**
         * <code>eNotifyLeaveHChannel = 33554438;</code>
         */
        public static final int eNotifyLeaveHChannel_VALUE = 33554438;
        /**
         * <code>eNotifyMemberInfoHChannel = 33554439;</code>
         */
        public static final int eNotifyMemberInfoHChannel_VALUE = 33554439;
        /**
         * <code>eRequestPublicChatHChannel = 33554440;</code>
         */
        public static final int eRequestPublicChatHChannel_VALUE = 33554440;
        /**
         * <code>eReturnPublicChatHChannel = 33554441;</code>
         */
        public static final int eReturnPublicChatHChannel_VALUE = 33554441;
        /**
         * <code>eNotifyPublicChatHChannel = 33554442;</code>
         */
        public static final int eNotifyPublicChatHChannel_VALUE = 33554442;
        /**
         * <code>eRequestPerformHChannel = 33554443;</code>
         */
        public static final int eRequestPerformHChannel_VALUE = 33554443;
        /**
         * <code>eReturnPerformHChannel = 33554444;</code>
         */
        public static final int eReturnPerformHChannel_VALUE = 33554444;
        /**
         * <code>eRequestUnPerformHChannel = 33554445;</code>
         */
        public static final int eRequestUnPerformHChannel_VALUE = 33554445;
        /**
         * <code>eReturnUnPerformHChannel = 33554446;</code>
         */
        public static final int eReturnUnPerformHChannel_VALUE = 33554446;
        /**
         * <code>eNotifyUserPerformHChannel = 33554447;</code>
         */
        public static final int eNotifyUserPerformHChannel_VALUE = 33554447;
        /**
         * <code>eNotifyUserUnPerformHChannel = 33554448;</code>
         */
        public static final int eNotifyUserUnPerformHChannel_VALUE = 33554448;
        /**
         * <code>eRequestPresentItemHChannel = 33554449;</code>
         */
        public static final int eRequestPresentItemHChannel_VALUE = 33554449;
        /**
         * <code>eReturnPresentItemHChannel = 33554450;</code>
         */
        public static final int eReturnPresentItemHChannel_VALUE = 33554450;
        /**
         * <code>eNotifyPresentItemHChannel = 33554451;</code>
         */
        public static final int eNotifyPresentItemHChannel_VALUE = 33554451;
        /**
         * <code>eNotifySingerFollowChangeHChannel = 33554452;</code>
         */
        public static final int eNotifySingerFollowChangeHChannel_VALUE = 33554452;
        /**
         * <code>eFollowSingerIDOperationHChannel = 33554453;</code>
         */
        public static final int eFollowSingerIDOperationHChannel_VALUE = 33554453;
        /**
         * <code>eRequestPresentItemInfoListHChannel = 33554454;</code>
         */
        public static final int eRequestPresentItemInfoListHChannel_VALUE = 33554454;
        /**
         * <code>eReturnPresentItemInfoListHChannel = 33554455;</code>
         */
        public static final int eReturnPresentItemInfoListHChannel_VALUE = 33554455;
        /**
         * <code>eNotifyForbiddenHChannel = 33554456;</code>
         */
        public static final int eNotifyForbiddenHChannel_VALUE = 33554456;
        /**
         * <code>eNotifyUpdateWealthInfoHChannel = 33554457;</code>
         */
        public static final int eNotifyUpdateWealthInfoHChannel_VALUE = 33554457;
        /**
         * <code>eRequestFreePresentItemHChannel = 33554458;</code>
         */
        public static final int eRequestFreePresentItemHChannel_VALUE = 33554458;
        /**
         * <code>eNotifyFreePresentItemHChannel = 33554459;</code>
         */
        public static final int eNotifyFreePresentItemHChannel_VALUE = 33554459;
        /**
         * <code>eRequestChangeUserPowerHChannel = 33554460;</code>
         */
        public static final int eRequestChangeUserPowerHChannel_VALUE = 33554460;
        /**
         * <code>eReturnChangeUserPowerHChannel = 33554461;</code>
         */
        public static final int eReturnChangeUserPowerHChannel_VALUE = 33554461;
        /**
         * <code>eNotifyChangeUserPowerHChannel = 33554462;</code>
         */
        public static final int eNotifyChangeUserPowerHChannel_VALUE = 33554462;
        /**
         * <code>eRequestSetUserLimitStateHChannel = 33554463;</code>
         */
        public static final int eRequestSetUserLimitStateHChannel_VALUE = 33554463;
        /**
         * <code>eReturnSetUserLimitStateHChannel = 33554464;</code>
         */
        public static final int eReturnSetUserLimitStateHChannel_VALUE = 33554464;
        /**
         * <code>eNotifySetUserLimitStateHChannel = 33554465;</code>
         */
        public static final int eNotifySetUserLimitStateHChannel_VALUE = 33554465;
        /**
         * <code>eRequestKickUserWithTimeHChannel = 33554466;</code>
         */
        public static final int eRequestKickUserWithTimeHChannel_VALUE = 33554466;
        /**
         * <code>eReturnKickUserWithTimeHChannel = 33554467;</code>
         */
        public static final int eReturnKickUserWithTimeHChannel_VALUE = 33554467;
        /**
         * <code>eNotifyKickUserWithTimeHChannel = 33554468;</code>
         */
        public static final int eNotifyKickUserWithTimeHChannel_VALUE = 33554468;
        /**
         * <code>eRequestPowerListHChannel = 33554469;</code>
         */
        public static final int eRequestPowerListHChannel_VALUE = 33554469;
        /**
         * <code>eReturnPowerListHChannel = 33554470;</code>
         */
        public static final int eReturnPowerListHChannel_VALUE = 33554470;
        /**
         * <code>eRequestInviteFansHChannel = 33554471;</code>
         */
        public static final int eRequestInviteFansHChannel_VALUE = 33554471;
        /**
         * <code>eReturnInviteFansHChannel = 33554472;</code>
         */
        public static final int eReturnInviteFansHChannel_VALUE = 33554472;
        /**
         * <code>eReturnPerformerCherishSeatHChannel = 33554474;</code>
         */
        public static final int eReturnPerformerCherishSeatHChannel_VALUE = 33554474;
        /**
         * <code>eReturnNotifyCherishSeatChangeHChannel = 33554475;</code>
         */
        public static final int eReturnNotifyCherishSeatChangeHChannel_VALUE = 33554475;
        /**
         * <code>eReturnNotifyGuardStateHChannel = 33554476;</code>
         */
        public static final int eReturnNotifyGuardStateHChannel_VALUE = 33554476;
        /**
         * <code>eRequestForbidDeviceHChannel = 33554477;</code>
         */
        public static final int eRequestForbidDeviceHChannel_VALUE = 33554477;
        /**
         * <code>eReturnForbidDeviceHChannel = 33554478;</code>
         */
        public static final int eReturnForbidDeviceHChannel_VALUE = 33554478;
        /**
         * <code>eNotifyUserSunInfoHChannel = 33554479;</code>
         */
        public static final int eNotifyUserSunInfoHChannel_VALUE = 33554479;
        /**
         * <code>eRequestIncrbySunHChannel = 33554480;</code>
         */
        public static final int eRequestIncrbySunHChannel_VALUE = 33554480;
        /**
         * <code>eRequestPresentFreeItemHChannel = 33554482;</code>
         */
        public static final int eRequestPresentFreeItemHChannel_VALUE = 33554482;
        /**
         * <code>eNotifyHornToChannelN = 33554485;</code>
         */
        public static final int eNotifyHornToChannelN_VALUE = 33554485;
        /**
         * <code>eBroadcastPresentItemN = 33554486;</code>
         */
        public static final int eBroadcastPresentItemN_VALUE = 33554486;
        /**
         * <code>eNotifySingerTaskInfoHChannel = 33554491;</code>
         */
        public static final int eNotifySingerTaskInfoHChannel_VALUE = 33554491;
        /**
         * <pre>
         // 大厅坐骑
         </pre>
         *
         * <code>eNotifyUserMountInfo = 33554493;</code>
         */
        public static final int eNotifyUserMountInfo_VALUE = 33554493;
        /**
         * <pre>
         //鲜花命令
         </pre>
         *
         * <code>eRequestSendFlower = 33554494;</code>
         */
        public static final int eRequestSendFlower_VALUE = 33554494;
        /**
         * <code>eNotifySendFlower = 33554495;</code>
         */
        public static final int eNotifySendFlower_VALUE = 33554495;
        /**
         * <code>eNotifySingerFlowerTask = 33554496;</code>
         */
        public static final int eNotifySingerFlowerTask_VALUE = 33554496;
        /**
         * <code>eNotifyCompleteFlowerTask = 33554497;</code>
         */
        public static final int eNotifyCompleteFlowerTask_VALUE = 33554497;
        /**
         * <code>eBigTrumpet = 33554498;</code>
         */
        public static final int eBigTrumpet_VALUE = 33554498;
        /**
         * <code>eNotifyPresentHitEnd = 33554499;</code>
         */
        public static final int eNotifyPresentHitEnd_VALUE = 33554499;
        /**
         * <code>eNotifyCloseChannel = 33554500;</code>
         */
        public static final int eNotifyCloseChannel_VALUE = 33554500;
        /**
         * <code>eRequestPresentPackage = 33554501;</code>
         */
        public static final int eRequestPresentPackage_VALUE = 33554501;
        /**
         * <code>eRtnPresentPackage = 33554502;</code>
         */
        public static final int eRtnPresentPackage_VALUE = 33554502;
        /**
         * <code>eRequestChannelInfo = 33554503;</code>
         */
        public static final int eRequestChannelInfo_VALUE = 33554503;
        /**
         * <code>eRtnChannelInfo = 33554504;</code>
         */
        public static final int eRtnChannelInfo_VALUE = 33554504;
        /**
         * <code>eNotifySubChannelList = 33554505;</code>
         */
        public static final int eNotifySubChannelList_VALUE = 33554505;
        /**
         * <pre>
         //活动消息
         </pre>
         *
         * <code>eActivityMsg = 50331648;</code>
         */
        public static final int eActivityMsg_VALUE = 50331648;
        /**
         * <code>eNotifyRocketRank = 50376705;</code>
         */
        public static final int eNotifyRocketRank_VALUE = 50376705;
        /**
         * <code>eRequestEscortInfo = 50434049;</code>
         */
        public static final int eRequestEscortInfo_VALUE = 50434049;
        /**
         * <code>eRtnEscortInfo = 50434050;</code>
         */
        public static final int eRtnEscortInfo_VALUE = 50434050;
        /**
         * <code>eRequestRefreshEscort = 50434051;</code>
         */
        public static final int eRequestRefreshEscort_VALUE = 50434051;
        /**
         * <code>eRtnRefreshEscort = 50434052;</code>
         */
        public static final int eRtnRefreshEscort_VALUE = 50434052;
        /**
         * <code>eRequestCreateEscort = 50434053;</code>
         */
        public static final int eRequestCreateEscort_VALUE = 50434053;
        /**
         * <code>eRtnCreateEscort = 50434054;</code>
         */
        public static final int eRtnCreateEscort_VALUE = 50434054;
        /**
         * <code>eNotifyEscortCountDown = 50434055;</code>
         */
        public static final int eNotifyEscortCountDown_VALUE = 50434055;
        /**
         * <code>eRequestEscortPropsInfo = 50434056;</code>
         */
        public static final int eRequestEscortPropsInfo_VALUE = 50434056;
        /**
         * <code>eRtnEscortPropsInfo = 50434057;</code>
         */
        public static final int eRtnEscortPropsInfo_VALUE = 50434057;
        /**
         * <pre>
         // 兑换坐骑
         </pre>
         *
         * <code>eRequestExchangeRuleCoin = 50466817;</code>
         */
        public static final int eRequestExchangeRuleCoin_VALUE = 50466817;
        /**
         * <code>eRtnExchangeRuleCoin = 50466818;</code>
         */
        public static final int eRtnExchangeRuleCoin_VALUE = 50466818;
        /**
         * <code>eRequestExchangeMountCoin = 50466819;</code>
         */
        public static final int eRequestExchangeMountCoin_VALUE = 50466819;
        /**
         * <code>eRtnExchangeMountCoin = 50466820;</code>
         */
        public static final int eRtnExchangeMountCoin_VALUE = 50466820;
        /**
         * <code>eRequestFansLevelInfo = 50511873;</code>
         */
        public static final int eRequestFansLevelInfo_VALUE = 50511873;
        /**
         * <code>eRequestFansMissionInfo = 50511874;</code>
         */
        public static final int eRequestFansMissionInfo_VALUE = 50511874;
        /**
         * <code>eRtnFansMissionInfo = 50511875;</code>
         */
        public static final int eRtnFansMissionInfo_VALUE = 50511875;
        /**
         * <code>eNotifyMissionProgressInfo = 50511876;</code>
         */
        public static final int eNotifyMissionProgressInfo_VALUE = 50511876;
        /**
         * <code>eRequestMissionExp = 50511877;</code>
         */
        public static final int eRequestMissionExp_VALUE = 50511877;
        /**
         * <code>eRtnMissionExp = 50511878;</code>
         */
        public static final int eRtnMissionExp_VALUE = 50511878;
        /**
         * <code>eNotifyPrincessSimpleInfo = 50524161;</code>
         */
        public static final int eNotifyPrincessSimpleInfo_VALUE = 50524161;
        /**
         * <code>eNotifyCanSelectRank = 50524162;</code>
         */
        public static final int eNotifyCanSelectRank_VALUE = 50524162;
        /**
         * <code>eRequestStartPrincess = 50524163;</code>
         */
        public static final int eRequestStartPrincess_VALUE = 50524163;
        /**
         * <code>eRtnStartPrincess = 50524164;</code>
         */
        public static final int eRtnStartPrincess_VALUE = 50524164;
        /**
         * <pre>
         // 宝箱大作战
         </pre>
         *
         * <code>eStartPrincessBattle = 50524165;</code>
         */
        public static final int eStartPrincessBattle_VALUE = 50524165;
        /**
         * <code>eNotifyCandyBox = 50524166;</code>
         */
        public static final int eNotifyCandyBox_VALUE = 50524166;
        /**
         * <code>eRequestOpenCandyBox = 50524167;</code>
         */
        public static final int eRequestOpenCandyBox_VALUE = 50524167;
        /**
         * <code>eRtnOpenCandyBox = 50524168;</code>
         */
        public static final int eRtnOpenCandyBox_VALUE = 50524168;
        /**
         * <code>eRequestPrincessRankInfo = 50524169;</code>
         */
        public static final int eRequestPrincessRankInfo_VALUE = 50524169;
        /**
         * <code>eRtnPrincessRankInfo = 50524170;</code>
         */
        public static final int eRtnPrincessRankInfo_VALUE = 50524170;
        /**
         * <pre>
         //抢沙发
         </pre>
         *
         * <code>eNotifySofaList = 50561025;</code>
         */
        public static final int eNotifySofaList_VALUE = 50561025;
        /**
         * <code>eNotifySofaOwnerChange = 50561026;</code>
         */
        public static final int eNotifySofaOwnerChange_VALUE = 50561026;
        /**
         * <code>eRequestSnatchSofa = 50561027;</code>
         */
        public static final int eRequestSnatchSofa_VALUE = 50561027;
        /**
         * <code>eRtnSnatchSofa = 50561028;</code>
         */
        public static final int eRtnSnatchSofa_VALUE = 50561028;
        /**
         * <pre>
         //日贡献
         </pre>
         *
         * <code>eReqPerformerSunNumN = 50601985;</code>
         */
        public static final int eReqPerformerSunNumN_VALUE = 50601985;
        /**
         * <code>eRtnPerformerSunNumN = 50601986;</code>
         */
        public static final int eRtnPerformerSunNumN_VALUE = 50601986;
        /**
         * <pre>
         // 每周财富周榜前三名
         </pre>
         *
         * <code>eNotifyWeekRichRedneck = 50606081;</code>
         */
        public static final int eNotifyWeekRichRedneck_VALUE = 50606081;
        /**
         * <pre>
         // 财富日榜前三名（跑马灯）
         </pre>
         *
         * <code>eNotifyDailyRichRedneck = 50606082;</code>
         */
        public static final int eNotifyDailyRichRedneck_VALUE = 50606082;
        /**
         * <pre>
         // 表演者勋章和排名
         </pre>
         *
         * <code>eNotifyPerformerRichMedalInfo = 50655233;</code>
         */
        public static final int eNotifyPerformerRichMedalInfo_VALUE = 50655233;
        /**
         * <pre>
         // 勋章提示
         </pre>
         *
         * <code>eRequestRichMedalTips = 50655234;</code>
         */
        public static final int eRequestRichMedalTips_VALUE = 50655234;
        /**
         * <code>eRtnRichMedalTips = 50655235;</code>
         */
        public static final int eRtnRichMedalTips_VALUE = 50655235;
        /**
         * <pre>
         // 排行榜
         </pre>
         *
         * <code>eRequestPerformerRankMedalInfo = 50655236;</code>
         */
        public static final int eRequestPerformerRankMedalInfo_VALUE = 50655236;
        /**
         * <code>eRtnPerformerRankMedalInfo = 50655237;</code>
         */
        public static final int eRtnPerformerRankMedalInfo_VALUE = 50655237;
        /**
         * <pre>
         //明星展示
         </pre>
         *
         * <code>eNotifyPhotoList = 50626561;</code>
         */
        public static final int eNotifyPhotoList_VALUE = 50626561;
        /**
         * <pre>
         //个人任务
         </pre>
         *
         * <code>eNotifySingerTask = 50679810;</code>
         */
        public static final int eNotifySingerTask_VALUE = 50679810;
        /**
         * <pre>
         //私家领地
         </pre>
         *
         * <code>eRequestCastleDetail = 50683905;</code>
         */
        public static final int eRequestCastleDetail_VALUE = 50683905;
        /**
         * <code>eRtnCastleDetail = 50683906;</code>
         */
        public static final int eRtnCastleDetail_VALUE = 50683906;
        /**
         * <code>eNotifyCastleWarChest = 50683907;</code>
         */
        public static final int eNotifyCastleWarChest_VALUE = 50683907;
        /**
         * <code>eRequestOpenWarChest = 50683908;</code>
         */
        public static final int eRequestOpenWarChest_VALUE = 50683908;
        /**
         * <code>eRtnOpenWarChest = 50683909;</code>
         */
        public static final int eRtnOpenWarChest_VALUE = 50683909;
        /**
         * <code>eNotifyCastellanOnShow = 50683910;</code>
         */
        public static final int eNotifyCastellanOnShow_VALUE = 50683910;
        /**
         * <code>eRequestBuildRank = 50683911;</code>
         */
        public static final int eRequestBuildRank_VALUE = 50683911;
        /**
         * <code>eRtnBuildRank = 50683912;</code>
         */
        public static final int eRtnBuildRank_VALUE = 50683912;
        /**
         * <pre>
         // 爆灯
         </pre>
         *
         * <code>eRequestSetBurstLightState = 50696193;</code>
         */
        public static final int eRequestSetBurstLightState_VALUE = 50696193;
        /**
         * <code>eRtnSetBurstLightState = 50696194;</code>
         */
        public static final int eRtnSetBurstLightState_VALUE = 50696194;
        /**
         * <code>eNotifyBurstLightState = 50696195;</code>
         */
        public static final int eNotifyBurstLightState_VALUE = 50696195;
        /**
         * <code>eRtnBurstLightState = 50696196;</code>
         */
        public static final int eRtnBurstLightState_VALUE = 50696196;
        /**
         * <code>eNotifySingerFuLinMenInfoN = 50712577;</code>
         */
        public static final int eNotifySingerFuLinMenInfoN_VALUE = 50712577;
        /**
         * <code>eNotifyFuLinMenStatusInfoN = 50712578;</code>
         */
        public static final int eNotifyFuLinMenStatusInfoN_VALUE = 50712578;
        /**
         * <code>eReqRobFuLinMenN = 50712579;</code>
         */
        public static final int eReqRobFuLinMenN_VALUE = 50712579;
        /**
         * <code>eRtnRobFuLinMenN = 50712580;</code>
         */
        public static final int eRtnRobFuLinMenN_VALUE = 50712580;
        /**
         * <code>eNotifyChannelRobInfoN = 50712581;</code>
         */
        public static final int eNotifyChannelRobInfoN_VALUE = 50712581;


        public final int getNumber() {
            if (index == -1) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public static CPB_CMD_CODE valueOf(int value) {
            switch (value) {
                case 0: return CPB_CMD_CODE_START;
                case 1: return eSignal;
                case 16777216: return eHChannelMediaMsg;
                case 16777218: return eRequestLoginHMedia;
                case 16777219: return eReturnLoginHMedia;
                case 16777220: return eReturnLoginHSession;
                case 16777221: return eNotifyLogoutHMedia;
                case 16777222: return eRequestLogoutHSession;
                case 16777223: return eReturnLogoutHSession;
                case 16777224: return eNotifyOtherTerminalOnline;
                case 16777225: return eRequestChannelEnterType;
                case 16777226: return eReturnChannelEnterType;
                case 16777227: return eRequestPackageInfo;
                case 16777228: return eReturnPackageInfo;
                case 16777229: return eRequestLogoutUser;
                case 16777230: return eRequestKeyValue;
                case 16777231: return eReturnKeyValue;
                case 16777232: return eNotifyPackageChange;
                case 16777233: return eRequestPackageExpiredTime;
                case 16777234: return eReturnPackageExpiredTime;
                case 16777235: return eRequestUserPackageDesc;
                case 16777236: return eReturnUserPackageDesc;
                case 16777237: return eReqBuddyListHSession;
                case 16777238: return eRtnBuddyListHSession;
                case 16777239: return eReqFriendDetailHSession;
                case 16777240: return eRtnFriendDetailHSession;
                case 16777241: return eReqFriendStateHSession;
                case 16777242: return eRtnFriendStateHSession;
                case 16777243: return eReqVerifyInfoHSession;
                case 16777244: return eNotifyFriendRequest;
                case 16777245: return eAgreeFriendRequest;
                case 16777246: return eRefuseFriendRequest;
                case 16777247: return eNotifyAddedBuddySucess;
                case 16777248: return eNotifyAddBuddyRequestPass;
                case 16777249: return eNotifyAddBuddyRequestFail;
                case 16777250: return eNotifyRemoveBuddyHSession;
                case 16777251: return eNotifyBuddyStateChange;
                case 16777252: return eReqMoveBuddyGroupHSession;
                case 16777253: return eReqOperateBuddyGroup;
                case 16777254: return eReqGroupInfoListHSession;
                case 16777255: return eRtnGroupInfoListHSession;
                case 16777256: return eReqGroupDetailInfo;
                case 16777257: return eRtnGroupDetailInfo;
                case 16777258: return eRtnGroupMemberlistInfo;
                case 16777259: return eRtnGroupMemberStateInfo;
                case 16777260: return eReqGroupRequestVerifyType;
                case 16777261: return eRtnGroupRequestVerifyType;
                case 16777262: return eReqJoinGroupVerifyInfo;
                case 16777263: return eTransferJoinInfoToOwner;
                case 16777264: return eReqSendJoinResult2Server;
                case 16777265: return eNotifyUserJoinResultInfo;
                case 16777266: return eNotifyGroupChatMsg;
                case 16777267: return eChatEachotherInfo;
                case 16777268: return eTempChatMsgUserCmd;
                case 16777269: return eRtnGroupMataInfo;
                case 16777270: return eRequestDredgeGuard;
                case 16777271: return eRtnDredgeGuard;
                case 16777272: return eBroadcastDredgeGuard;
                case 16777273: return eRequestUserCoinInfo;
                case 16777274: return eRtnUserCoinInfo;
                case 16777275: return eRtnUserGoldInfo;
                case 16777276: return eRequestJoinSalary;
                case 16777277: return eRtnJoinSalary;
                case 16777278: return eRtnSalaryRule;
                case 16777279: return eRequestTomorrowSalary;
                case 16777280: return eRtnTomorrowSalary;
                case 16777281: return eRequestSetTomorrowSalary;
                case 16777282: return eRtnSetTomorrowSalary;
                case 16777283: return eRequestGetSalary;
                case 16777284: return eRtnGetSalary;
                case 16777285: return eRequestUserSignIn;
                case 16777286: return eRtnUserSignIn;
                case 16777287: return eRequestUserDailyTaskConfig;
                case 16777288: return eRtnUserDailyTaskConfig;
                case 16777289: return eNotifyUserTaskComplete;
                case 16777290: return eRequestGetDailyTaskReward;
                case 16777291: return eRtnGetDailyTaskReward;
                case 33554432: return eHChannelMsg;
                case 33554433: return eRequestEnterHChannel;
                case 33554434: return eReturnEnterHChannel;
                case 33554435: return eNotifyEnterHChannel;
                case 33554436: return eRequestLeaveHChannel;
                case 33554437: return eRequestChannelMember;
                case 33554438: return eNotifyLeaveHChannel;
                case 33554439: return eNotifyMemberInfoHChannel;
                case 33554440: return eRequestPublicChatHChannel;
                case 33554441: return eReturnPublicChatHChannel;
                case 33554442: return eNotifyPublicChatHChannel;
                case 33554443: return eRequestPerformHChannel;
                case 33554444: return eReturnPerformHChannel;
                case 33554445: return eRequestUnPerformHChannel;
                case 33554446: return eReturnUnPerformHChannel;
                case 33554447: return eNotifyUserPerformHChannel;
                case 33554448: return eNotifyUserUnPerformHChannel;
                case 33554449: return eRequestPresentItemHChannel;
                case 33554450: return eReturnPresentItemHChannel;
                case 33554451: return eNotifyPresentItemHChannel;
                case 33554452: return eNotifySingerFollowChangeHChannel;
                case 33554453: return eFollowSingerIDOperationHChannel;
                case 33554454: return eRequestPresentItemInfoListHChannel;
                case 33554455: return eReturnPresentItemInfoListHChannel;
                case 33554456: return eNotifyForbiddenHChannel;
                case 33554457: return eNotifyUpdateWealthInfoHChannel;
                case 33554458: return eRequestFreePresentItemHChannel;
                case 33554459: return eNotifyFreePresentItemHChannel;
                case 33554460: return eRequestChangeUserPowerHChannel;
                case 33554461: return eReturnChangeUserPowerHChannel;
                case 33554462: return eNotifyChangeUserPowerHChannel;
                case 33554463: return eRequestSetUserLimitStateHChannel;
                case 33554464: return eReturnSetUserLimitStateHChannel;
                case 33554465: return eNotifySetUserLimitStateHChannel;
                case 33554466: return eRequestKickUserWithTimeHChannel;
                case 33554467: return eReturnKickUserWithTimeHChannel;
                case 33554468: return eNotifyKickUserWithTimeHChannel;
                case 33554469: return eRequestPowerListHChannel;
                case 33554470: return eReturnPowerListHChannel;
                case 33554471: return eRequestInviteFansHChannel;
                case 33554472: return eReturnInviteFansHChannel;
                case 33554474: return eReturnPerformerCherishSeatHChannel;
                case 33554475: return eReturnNotifyCherishSeatChangeHChannel;
                case 33554476: return eReturnNotifyGuardStateHChannel;
                case 33554477: return eRequestForbidDeviceHChannel;
                case 33554478: return eReturnForbidDeviceHChannel;
                case 33554479: return eNotifyUserSunInfoHChannel;
                case 33554480: return eRequestIncrbySunHChannel;
                case 33554482: return eRequestPresentFreeItemHChannel;
                case 33554485: return eNotifyHornToChannelN;
                case 33554486: return eBroadcastPresentItemN;
                case 33554491: return eNotifySingerTaskInfoHChannel;
                case 33554493: return eNotifyUserMountInfo;
                case 33554494: return eRequestSendFlower;
                case 33554495: return eNotifySendFlower;
                case 33554496: return eNotifySingerFlowerTask;
                case 33554497: return eNotifyCompleteFlowerTask;
                case 33554498: return eBigTrumpet;
                case 33554499: return eNotifyPresentHitEnd;
                case 33554500: return eNotifyCloseChannel;
                case 33554501: return eRequestPresentPackage;
                case 33554502: return eRtnPresentPackage;
                case 33554503: return eRequestChannelInfo;
                case 33554504: return eRtnChannelInfo;
                case 33554505: return eNotifySubChannelList;
                case 50331648: return eActivityMsg;
                case 50376705: return eNotifyRocketRank;
                case 50434049: return eRequestEscortInfo;
                case 50434050: return eRtnEscortInfo;
                case 50434051: return eRequestRefreshEscort;
                case 50434052: return eRtnRefreshEscort;
                case 50434053: return eRequestCreateEscort;
                case 50434054: return eRtnCreateEscort;
                case 50434055: return eNotifyEscortCountDown;
                case 50434056: return eRequestEscortPropsInfo;
                case 50434057: return eRtnEscortPropsInfo;
                case 50466817: return eRequestExchangeRuleCoin;
                case 50466818: return eRtnExchangeRuleCoin;
                case 50466819: return eRequestExchangeMountCoin;
                case 50466820: return eRtnExchangeMountCoin;
                case 50511873: return eRequestFansLevelInfo;
                case 50511874: return eRequestFansMissionInfo;
                case 50511875: return eRtnFansMissionInfo;
                case 50511876: return eNotifyMissionProgressInfo;
                case 50511877: return eRequestMissionExp;
                case 50511878: return eRtnMissionExp;
                case 50524161: return eNotifyPrincessSimpleInfo;
                case 50524162: return eNotifyCanSelectRank;
                case 50524163: return eRequestStartPrincess;
                case 50524164: return eRtnStartPrincess;
                case 50524165: return eStartPrincessBattle;
                case 50524166: return eNotifyCandyBox;
                case 50524167: return eRequestOpenCandyBox;
                case 50524168: return eRtnOpenCandyBox;
                case 50524169: return eRequestPrincessRankInfo;
                case 50524170: return eRtnPrincessRankInfo;
                case 50561025: return eNotifySofaList;
                case 50561026: return eNotifySofaOwnerChange;
                case 50561027: return eRequestSnatchSofa;
                case 50561028: return eRtnSnatchSofa;
                case 50601985: return eReqPerformerSunNumN;
                case 50601986: return eRtnPerformerSunNumN;
                case 50606081: return eNotifyWeekRichRedneck;
                case 50606082: return eNotifyDailyRichRedneck;
                case 50626561: return eNotifyPhotoList;
                case 50655233: return eNotifyPerformerRichMedalInfo;
                case 50655234: return eRequestRichMedalTips;
                case 50655235: return eRtnRichMedalTips;
                case 50655236: return eRequestPerformerRankMedalInfo;
                case 50655237: return eRtnPerformerRankMedalInfo;
                case 50679810: return eNotifySingerTask;
                case 50683905: return eRequestCastleDetail;
                case 50683906: return eRtnCastleDetail;
                case 50683907: return eNotifyCastleWarChest;
                case 50683908: return eRequestOpenWarChest;
                case 50683909: return eRtnOpenWarChest;
                case 50683910: return eNotifyCastellanOnShow;
                case 50683911: return eRequestBuildRank;
                case 50683912: return eRtnBuildRank;
                case 50696193: return eRequestSetBurstLightState;
                case 50696194: return eRtnSetBurstLightState;
                case 50696195: return eNotifyBurstLightState;
                case 50696196: return eRtnBurstLightState;
                case 50712577: return eNotifySingerFuLinMenInfoN;
                case 50712578: return eNotifyFuLinMenStatusInfoN;
                case 50712579: return eReqRobFuLinMenN;
                case 50712580: return eRtnRobFuLinMenN;
                case 50712581: return eNotifyChannelRobInfoN;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<CPB_CMD_CODE>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                CPB_CMD_CODE> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<CPB_CMD_CODE>() {
                    public CPB_CMD_CODE findValueByNumber(int number) {
                        return CPB_CMD_CODE.valueOf(number);
                    }
                };

        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }

        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            return BaseCpb.getDescriptor().getEnumTypes().get(0);
        }

        private static final CPB_CMD_CODE[] VALUES = values();

        public static CPB_CMD_CODE valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new java.lang.IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private CPB_CMD_CODE(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }


    /**
     * <pre>
     //返回消息错误码
     </pre>
     *
     * Protobuf enum {@code RETURN_ERROR_CODE}
     */
    public enum RETURN_ERROR_CODE
            implements com.google.protobuf.ProtocolMessageEnum  {
        /**
         * <code>eRtnUnkown = 0;</code>
         */
        eRtnUnkown(0, 0),
        /**
         * <code>eRtnSuccess = 1;</code>
         */
        eRtnSuccess(1, 1),
        /**
         * <code>eRtnFailed = 2;</code>
         */
        eRtnFailed(2, 2),
        /**
         * <code>eRtn_nochannelid = 35;</code>
         */
        eRtn_nochannelid(3, 35),
        /**
         * <code>eRtn_noperform = 36;</code>
         */
        eRtn_noperform(4, 36),
        /**
         * <code>eRtn_notperformer = 37;</code>
         */
        eRtn_notperformer(5, 37),
        /**
         * <pre>
         //金币不足
         </pre>
         *
         * <code>eRtn_CoinNotEnough = 46;</code>
         */
        eRtn_CoinNotEnough(6, 46),
        /**
         * <code>eReturnLoginHMedia_Success = 3;</code>
         */
        eReturnLoginHMedia_Success(7, 3),
        /**
         * <code>eReturnLoginHMedia_TokenError = 4;</code>
         */
        eReturnLoginHMedia_TokenError(8, 4),
        /**
         * <code>eReturnLoginHMedia_OtherError = 10;</code>
         */
        eReturnLoginHMedia_OtherError(9, 10),
        /**
         * <code>eReturnLoginHMedia_ProtoNumError = 11;</code>
         */
        eReturnLoginHMedia_ProtoNumError(10, 11),
        /**
         * <code>eReturnLoginHMedia_Timeout = 12;</code>
         */
        eReturnLoginHMedia_Timeout(11, 12),
        /**
         * <code>eReturnLoginHMedia_OtherClientTypeExist = 5;</code>
         */
        eReturnLoginHMedia_OtherClientTypeExist(12, 5),
        /**
         * <code>eReturnLoginHMedia_ReConnectSuccess = 6;</code>
         */
        eReturnLoginHMedia_ReConnectSuccess(13, 6),
        /**
         * <code>eReturnLoginHMedia_ReConnectKeyNotExist = 7;</code>
         */
        eReturnLoginHMedia_ReConnectKeyNotExist(14, 7),
        /**
         * <code>eReturnLoginHMedia_ReConnectKeyError = 8;</code>
         */
        eReturnLoginHMedia_ReConnectKeyError(15, 8),
        /**
         * <code>eReturnLoginHMedia_ReConnectUserStateError = 9;</code>
         */
        eReturnLoginHMedia_ReConnectUserStateError(16, 9),
        /**
         * <code>eReturnLoginHMedia_ReConnectTokenError = 25;</code>
         */
        eReturnLoginHMedia_ReConnectTokenError(17, 25),
        /**
         * <code>eReturnLogoutHMedia_Relogin = 24;</code>
         */
        eReturnLogoutHMedia_Relogin(18, 24),
        /**
         * <code>eReturn_DissconnectByServerError = 26;</code>
         */
        eReturn_DissconnectByServerError(19, 26),
        /**
         * <code>eRtnLoginHMedia_HSessionError = 73;</code>
         */
        eRtnLoginHMedia_HSessionError(20, 73),
        /**
         * <code>eReturnLoginHSession_Success = 13;</code>
         */
        eReturnLoginHSession_Success(21, 13),
        /**
         * <code>eReturnLoginHSession_TokenError = 14;</code>
         */
        eReturnLoginHSession_TokenError(22, 14),
        /**
         * <code>eReturnLoginHSession_SessionError = 71;</code>
         */
        eReturnLoginHSession_SessionError(23, 71),
        /**
         * <code>eRtnLoginHSession_Failed = 72;</code>
         */
        eRtnLoginHSession_Failed(24, 72),
        /**
         * <code>eReturnEnterChannel_LIMIT = 15;</code>
         */
        eReturnEnterChannel_LIMIT(25, 15),
        /**
         * <code>eReturnEnterChannel_NOPOWER = 16;</code>
         */
        eReturnEnterChannel_NOPOWER(26, 16),
        /**
         * <code>eReturnEnterChannel_PASS_ERR = 17;</code>
         */
        eReturnEnterChannel_PASS_ERR(27, 17),
        /**
         * <code>eReturnEnterChannel_NOTFOUND = 18;</code>
         */
        eReturnEnterChannel_NOTFOUND(28, 18),
        /**
         * <code>eReturnEnterChannel_UNKNOW = 19;</code>
         */
        eReturnEnterChannel_UNKNOW(29, 19),
        /**
         * <code>eReturnEnterChannel_NEEDPASSWD = 20;</code>
         */
        eReturnEnterChannel_NEEDPASSWD(30, 20),
        /**
         * <code>eReturnEnterChannel_ADDED = 21;</code>
         */
        eReturnEnterChannel_ADDED(31, 21),
        /**
         * <code>eReturnEnterChannel_FORBIDDEN = 22;</code>
         */
        eReturnEnterChannel_FORBIDDEN(32, 22),
        /**
         * <code>eReturnEnterChannel_OTHERINCHANNEL = 23;</code>
         */
        eReturnEnterChannel_OTHERINCHANNEL(33, 23),
        /**
         * <code>eReturnEnterChanne_NoService = 42;</code>
         */
        eReturnEnterChanne_NoService(34, 42),
        /**
         * <code>eReturnEnterChannel_JoiningChannel = 47;</code>
         */
        eReturnEnterChannel_JoiningChannel(35, 47),
        /**
         * <code>eReturnEnterChannel_ClientError = 48;</code>
         */
        eReturnEnterChannel_ClientError(36, 48),
        /**
         * <code>eLeaveChannel_OtherClientEnterChannel = 49;</code>
         */
        eLeaveChannel_OtherClientEnterChannel(37, 49),
        /**
         * <code>eReturnEnterChannel_AlreadyIn = 50;</code>
         */
        eReturnEnterChannel_AlreadyIn(38, 50),
        /**
         * <code>ePerform_NotPerformer = 27;</code>
         */
        ePerform_NotPerformer(39, 27),
        /**
         * <code>ePerform_Forbidden = 28;</code>
         */
        ePerform_Forbidden(40, 28),
        /**
         * <code>ePerform_VoicePerformer = 29;</code>
         */
        ePerform_VoicePerformer(41, 29),
        /**
         * <code>ePerform_NoSigned = 30;</code>
         */
        ePerform_NoSigned(42, 30),
        /**
         * <code>ePerform_Other = 31;</code>
         */
        ePerform_Other(43, 31),
        /**
         * <code>eChat_Forbid = 32;</code>
         */
        eChat_Forbid(44, 32),
        /**
         * <code>eRtnChangeUserPower_nopower = 33;</code>
         */
        eRtnChangeUserPower_nopower(45, 33),
        /**
         * <code>eRtnChangeUserPower_limit = 34;</code>
         */
        eRtnChangeUserPower_limit(46, 34),
        /**
         * <code>eRtnInviteFansHChannel_errottime = 38;</code>
         */
        eRtnInviteFansHChannel_errottime(47, 38),
        /**
         * <code>eRtnInviteFansHChannel_other = 39;</code>
         */
        eRtnInviteFansHChannel_other(48, 39),
        /**
         * <code>eRtnInviteFansHChannel_msgempty = 40;</code>
         */
        eRtnInviteFansHChannel_msgempty(49, 40),
        /**
         * <code>eRtnInviteFansHChannel_nofans = 41;</code>
         */
        eRtnInviteFansHChannel_nofans(50, 41),
        /**
         * <code>eRtnSofa_OverLimit = 43;</code>
         */
        eRtnSofa_OverLimit(51, 43),
        /**
         * <code>eRtnSofa_Failed = 74;</code>
         */
        eRtnSofa_Failed(52, 74),
        /**
         * <code>eRtnVipCrash = 44;</code>
         */
        eRtnVipCrash(53, 44),
        /**
         * <code>eRtnGuardStop = 45;</code>
         */
        eRtnGuardStop(54, 45),
        /**
         * <code>eRtnPackage_NotEnough = 51;</code>
         */
        eRtnPackage_NotEnough(55, 51),
        /**
         * <code>eRtnPackage_StopService = 52;</code>
         */
        eRtnPackage_StopService(56, 52),
        /**
         * <code>eRtnPackage_TimeErr = 53;</code>
         */
        eRtnPackage_TimeErr(57, 53),
        /**
         * <code>eRtnPackage_OtherErr = 54;</code>
         */
        eRtnPackage_OtherErr(58, 54),
        /**
         * <code>eRtnRobFuLinMen_UnKnow = 55;</code>
         */
        eRtnRobFuLinMen_UnKnow(59, 55),
        /**
         * <code>eRtnRobFuLinMen_Failed = 56;</code>
         */
        eRtnRobFuLinMen_Failed(60, 56),
        /**
         * <code>eRtnSalary_Continue = 58;</code>
         */
        eRtnSalary_Continue(61, 58),
        /**
         * <code>eRtnSalary_Finish = 59;</code>
         */
        eRtnSalary_Finish(62, 59),
        /**
         * <code>eRtnSalary_NotEnough = 60;</code>
         */
        eRtnSalary_NotEnough(63, 60),
        /**
         * <code>eRtnSalary_PayFailed = 61;</code>
         */
        eRtnSalary_PayFailed(64, 61),
        /**
         * <code>eRtnSalary_PayTimeOut = 62;</code>
         */
        eRtnSalary_PayTimeOut(65, 62),
        /**
         * <code>eRtnSalary_Nothing = 63;</code>
         */
        eRtnSalary_Nothing(66, 63),
        /**
         * <code>eRtnSalary_Wait = 66;</code>
         */
        eRtnSalary_Wait(67, 66),
        /**
         * <code>eRtnSalary_NoBean = 67;</code>
         */
        eRtnSalary_NoBean(68, 67),
        /**
         * <code>eRtnDailyTask_NotComplete = 68;</code>
         */
        eRtnDailyTask_NotComplete(69, 68),
        /**
         * <code>eRtnDailyTask_AlreadyGot = 69;</code>
         */
        eRtnDailyTask_AlreadyGot(70, 69),
        /**
         * <code>eRtnDailyTask_MacLimit = 70;</code>
         */
        eRtnDailyTask_MacLimit(71, 70),
        /**
         * <code>eMax = 75;</code>
         */
        eMax(72, 75),
        UNRECOGNIZED(-1, -1),
        ;

        /**
         * <code>eRtnUnkown = 0;</code>
         */
        public static final int eRtnUnkown_VALUE = 0;
        /**
         * <code>eRtnSuccess = 1;</code>
         */
        public static final int eRtnSuccess_VALUE = 1;
        /**
         * <code>eRtnFailed = 2;</code>
         */
        public static final int eRtnFailed_VALUE = 2;
        /**
         * <code>eRtn_nochannelid = 35;</code>
         */
        public static final int eRtn_nochannelid_VALUE = 35;
        /**
         * <code>eRtn_noperform = 36;</code>
         */
        public static final int eRtn_noperform_VALUE = 36;
        /**
         * <code>eRtn_notperformer = 37;</code>
         */
        public static final int eRtn_notperformer_VALUE = 37;
        /**
         * <pre>
         //金币不足
         </pre>
         *
         * <code>eRtn_CoinNotEnough = 46;</code>
         */
        public static final int eRtn_CoinNotEnough_VALUE = 46;
        /**
         * <code>eReturnLoginHMedia_Success = 3;</code>
         */
        public static final int eReturnLoginHMedia_Success_VALUE = 3;
        /**
         * <code>eReturnLoginHMedia_TokenError = 4;</code>
         */
        public static final int eReturnLoginHMedia_TokenError_VALUE = 4;
        /**
         * <code>eReturnLoginHMedia_OtherError = 10;</code>
         */
        public static final int eReturnLoginHMedia_OtherError_VALUE = 10;
        /**
         * <code>eReturnLoginHMedia_ProtoNumError = 11;</code>
         */
        public static final int eReturnLoginHMedia_ProtoNumError_VALUE = 11;
        /**
         * <code>eReturnLoginHMedia_Timeout = 12;</code>
         */
        public static final int eReturnLoginHMedia_Timeout_VALUE = 12;
        /**
         * <code>eReturnLoginHMedia_OtherClientTypeExist = 5;</code>
         */
        public static final int eReturnLoginHMedia_OtherClientTypeExist_VALUE = 5;
        /**
         * <code>eReturnLoginHMedia_ReConnectSuccess = 6;</code>
         */
        public static final int eReturnLoginHMedia_ReConnectSuccess_VALUE = 6;
        /**
         * <code>eReturnLoginHMedia_ReConnectKeyNotExist = 7;</code>
         */
        public static final int eReturnLoginHMedia_ReConnectKeyNotExist_VALUE = 7;
        /**
         * <code>eReturnLoginHMedia_ReConnectKeyError = 8;</code>
         */
        public static final int eReturnLoginHMedia_ReConnectKeyError_VALUE = 8;
        /**
         * <code>eReturnLoginHMedia_ReConnectUserStateError = 9;</code>
         */
        public static final int eReturnLoginHMedia_ReConnectUserStateError_VALUE = 9;
        /**
         * <code>eReturnLoginHMedia_ReConnectTokenError = 25;</code>
         */
        public static final int eReturnLoginHMedia_ReConnectTokenError_VALUE = 25;
        /**
         * <code>eReturnLogoutHMedia_Relogin = 24;</code>
         */
        public static final int eReturnLogoutHMedia_Relogin_VALUE = 24;
        /**
         * <code>eReturn_DissconnectByServerError = 26;</code>
         */
        public static final int eReturn_DissconnectByServerError_VALUE = 26;
        /**
         * <code>eRtnLoginHMedia_HSessionError = 73;</code>
         */
        public static final int eRtnLoginHMedia_HSessionError_VALUE = 73;
        /**
         * <code>eReturnLoginHSession_Success = 13;</code>
         */
        public static final int eReturnLoginHSession_Success_VALUE = 13;
        /**
         * <code>eReturnLoginHSession_TokenError = 14;</code>
         */
        public static final int eReturnLoginHSession_TokenError_VALUE = 14;
        /**
         * <code>eReturnLoginHSession_SessionError = 71;</code>
         */
        public static final int eReturnLoginHSession_SessionError_VALUE = 71;
        /**
         * <code>eRtnLoginHSession_Failed = 72;</code>
         */
        public static final int eRtnLoginHSession_Failed_VALUE = 72;
        /**
         * <code>eReturnEnterChannel_LIMIT = 15;</code>
         */
        public static final int eReturnEnterChannel_LIMIT_VALUE = 15;
        /**
         * <code>eReturnEnterChannel_NOPOWER = 16;</code>
         */
        public static final int eReturnEnterChannel_NOPOWER_VALUE = 16;
        /**
         * <code>eReturnEnterChannel_PASS_ERR = 17;</code>
         */
        public static final int eReturnEnterChannel_PASS_ERR_VALUE = 17;
        /**
         * <code>eReturnEnterChannel_NOTFOUND = 18;</code>
         */
        public static final int eReturnEnterChannel_NOTFOUND_VALUE = 18;
        /**
         * <code>eReturnEnterChannel_UNKNOW = 19;</code>
         */
        public static final int eReturnEnterChannel_UNKNOW_VALUE = 19;
        /**
         * <code>eReturnEnterChannel_NEEDPASSWD = 20;</code>
         */
        public static final int eReturnEnterChannel_NEEDPASSWD_VALUE = 20;
        /**
         * <code>eReturnEnterChannel_ADDED = 21;</code>
         */
        public static final int eReturnEnterChannel_ADDED_VALUE = 21;
        /**
         * <code>eReturnEnterChannel_FORBIDDEN = 22;</code>
         */
        public static final int eReturnEnterChannel_FORBIDDEN_VALUE = 22;
        /**
         * <code>eReturnEnterChannel_OTHERINCHANNEL = 23;</code>
         */
        public static final int eReturnEnterChannel_OTHERINCHANNEL_VALUE = 23;
        /**
         * <code>eReturnEnterChanne_NoService = 42;</code>
         */
        public static final int eReturnEnterChanne_NoService_VALUE = 42;
        /**
         * <code>eReturnEnterChannel_JoiningChannel = 47;</code>
         */
        public static final int eReturnEnterChannel_JoiningChannel_VALUE = 47;
        /**
         * <code>eReturnEnterChannel_ClientError = 48;</code>
         */
        public static final int eReturnEnterChannel_ClientError_VALUE = 48;
        /**
         * <code>eLeaveChannel_OtherClientEnterChannel = 49;</code>
         */
        public static final int eLeaveChannel_OtherClientEnterChannel_VALUE = 49;
        /**
         * <code>eReturnEnterChannel_AlreadyIn = 50;</code>
         */
        public static final int eReturnEnterChannel_AlreadyIn_VALUE = 50;
        /**
         * <code>ePerform_NotPerformer = 27;</code>
         */
        public static final int ePerform_NotPerformer_VALUE = 27;
        /**
         * <code>ePerform_Forbidden = 28;</code>
         */
        public static final int ePerform_Forbidden_VALUE = 28;
        /**
         * <code>ePerform_VoicePerformer = 29;</code>
         */
        public static final int ePerform_VoicePerformer_VALUE = 29;
        /**
         * <code>ePerform_NoSigned = 30;</code>
         */
        public static final int ePerform_NoSigned_VALUE = 30;
        /**
         * <code>ePerform_Other = 31;</code>
         */
        public static final int ePerform_Other_VALUE = 31;
        /**
         * <code>eChat_Forbid = 32;</code>
         */
        public static final int eChat_Forbid_VALUE = 32;
        /**
         * <code>eRtnChangeUserPower_nopower = 33;</code>
         */
        public static final int eRtnChangeUserPower_nopower_VALUE = 33;
        /**
         * <code>eRtnChangeUserPower_limit = 34;</code>
         */
        public static final int eRtnChangeUserPower_limit_VALUE = 34;
        /**
         * <code>eRtnInviteFansHChannel_errottime = 38;</code>
         */
        public static final int eRtnInviteFansHChannel_errottime_VALUE = 38;
        /**
         * <code>eRtnInviteFansHChannel_other = 39;</code>
         */
        public static final int eRtnInviteFansHChannel_other_VALUE = 39;
        /**
         * <code>eRtnInviteFansHChannel_msgempty = 40;</code>
         */
        public static final int eRtnInviteFansHChannel_msgempty_VALUE = 40;
        /**
         * <code>eRtnInviteFansHChannel_nofans = 41;</code>
         */
        public static final int eRtnInviteFansHChannel_nofans_VALUE = 41;
        /**
         * <code>eRtnSofa_OverLimit = 43;</code>
         */
        public static final int eRtnSofa_OverLimit_VALUE = 43;
        /**
         * <code>eRtnSofa_Failed = 74;</code>
         */
        public static final int eRtnSofa_Failed_VALUE = 74;
        /**
         * <code>eRtnVipCrash = 44;</code>
         */
        public static final int eRtnVipCrash_VALUE = 44;
        /**
         * <code>eRtnGuardStop = 45;</code>
         */
        public static final int eRtnGuardStop_VALUE = 45;
        /**
         * <code>eRtnPackage_NotEnough = 51;</code>
         */
        public static final int eRtnPackage_NotEnough_VALUE = 51;
        /**
         * <code>eRtnPackage_StopService = 52;</code>
         */
        public static final int eRtnPackage_StopService_VALUE = 52;
        /**
         * <code>eRtnPackage_TimeErr = 53;</code>
         */
        public static final int eRtnPackage_TimeErr_VALUE = 53;
        /**
         * <code>eRtnPackage_OtherErr = 54;</code>
         */
        public static final int eRtnPackage_OtherErr_VALUE = 54;
        /**
         * <code>eRtnRobFuLinMen_UnKnow = 55;</code>
         */
        public static final int eRtnRobFuLinMen_UnKnow_VALUE = 55;
        /**
         * <code>eRtnRobFuLinMen_Failed = 56;</code>
         */
        public static final int eRtnRobFuLinMen_Failed_VALUE = 56;
        /**
         * <code>eRtnSalary_Continue = 58;</code>
         */
        public static final int eRtnSalary_Continue_VALUE = 58;
        /**
         * <code>eRtnSalary_Finish = 59;</code>
         */
        public static final int eRtnSalary_Finish_VALUE = 59;
        /**
         * <code>eRtnSalary_NotEnough = 60;</code>
         */
        public static final int eRtnSalary_NotEnough_VALUE = 60;
        /**
         * <code>eRtnSalary_PayFailed = 61;</code>
         */
        public static final int eRtnSalary_PayFailed_VALUE = 61;
        /**
         * <code>eRtnSalary_PayTimeOut = 62;</code>
         */
        public static final int eRtnSalary_PayTimeOut_VALUE = 62;
        /**
         * <code>eRtnSalary_Nothing = 63;</code>
         */
        public static final int eRtnSalary_Nothing_VALUE = 63;
        /**
         * <code>eRtnSalary_Wait = 66;</code>
         */
        public static final int eRtnSalary_Wait_VALUE = 66;
        /**
         * <code>eRtnSalary_NoBean = 67;</code>
         */
        public static final int eRtnSalary_NoBean_VALUE = 67;
        /**
         * <code>eRtnDailyTask_NotComplete = 68;</code>
         */
        public static final int eRtnDailyTask_NotComplete_VALUE = 68;
        /**
         * <code>eRtnDailyTask_AlreadyGot = 69;</code>
         */
        public static final int eRtnDailyTask_AlreadyGot_VALUE = 69;
        /**
         * <code>eRtnDailyTask_MacLimit = 70;</code>
         */
        public static final int eRtnDailyTask_MacLimit_VALUE = 70;
        /**
         * <code>eMax = 75;</code>
         */
        public static final int eMax_VALUE = 75;


        public final int getNumber() {
            if (index == -1) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }

        public static RETURN_ERROR_CODE valueOf(int value) {
            switch (value) {
                case 0: return eRtnUnkown;
                case 1: return eRtnSuccess;
                case 2: return eRtnFailed;
                case 3: return eReturnLoginHMedia_Success;
                case 4: return eReturnLoginHMedia_TokenError;
                case 5: return eReturnLoginHMedia_OtherClientTypeExist;
                case 6: return eReturnLoginHMedia_ReConnectSuccess;
                case 7: return eReturnLoginHMedia_ReConnectKeyNotExist;
                case 8: return eReturnLoginHMedia_ReConnectKeyError;
                case 9: return eReturnLoginHMedia_ReConnectUserStateError;
                case 10: return eReturnLoginHMedia_OtherError;
                case 11: return eReturnLoginHMedia_ProtoNumError;
                case 12: return eReturnLoginHMedia_Timeout;
                case 13: return eReturnLoginHSession_Success;
                case 14: return eReturnLoginHSession_TokenError;
                case 15: return eReturnEnterChannel_LIMIT;
                case 16: return eReturnEnterChannel_NOPOWER;
                case 17: return eReturnEnterChannel_PASS_ERR;
                case 18: return eReturnEnterChannel_NOTFOUND;
                case 19: return eReturnEnterChannel_UNKNOW;
                case 20: return eReturnEnterChannel_NEEDPASSWD;
                case 21: return eReturnEnterChannel_ADDED;
                case 22: return eReturnEnterChannel_FORBIDDEN;
                case 23: return eReturnEnterChannel_OTHERINCHANNEL;
                case 24: return eReturnLogoutHMedia_Relogin;
                case 25: return eReturnLoginHMedia_ReConnectTokenError;
                case 26: return eReturn_DissconnectByServerError;
                case 27: return ePerform_NotPerformer;
                case 28: return ePerform_Forbidden;
                case 29: return ePerform_VoicePerformer;
                case 30: return ePerform_NoSigned;
                case 31: return ePerform_Other;
                case 32: return eChat_Forbid;
                case 33: return eRtnChangeUserPower_nopower;
                case 34: return eRtnChangeUserPower_limit;
                case 35: return eRtn_nochannelid;
                case 36: return eRtn_noperform;
                case 37: return eRtn_notperformer;
                case 38: return eRtnInviteFansHChannel_errottime;
                case 39: return eRtnInviteFansHChannel_other;
                case 40: return eRtnInviteFansHChannel_msgempty;
                case 41: return eRtnInviteFansHChannel_nofans;
                case 42: return eReturnEnterChanne_NoService;
                case 43: return eRtnSofa_OverLimit;
                case 44: return eRtnVipCrash;
                case 45: return eRtnGuardStop;
                case 46: return eRtn_CoinNotEnough;
                case 47: return eReturnEnterChannel_JoiningChannel;
                case 48: return eReturnEnterChannel_ClientError;
                case 49: return eLeaveChannel_OtherClientEnterChannel;
                case 50: return eReturnEnterChannel_AlreadyIn;
                case 51: return eRtnPackage_NotEnough;
                case 52: return eRtnPackage_StopService;
                case 53: return eRtnPackage_TimeErr;
                case 54: return eRtnPackage_OtherErr;
                case 55: return eRtnRobFuLinMen_UnKnow;
                case 56: return eRtnRobFuLinMen_Failed;
                case 58: return eRtnSalary_Continue;
                case 59: return eRtnSalary_Finish;
                case 60: return eRtnSalary_NotEnough;
                case 61: return eRtnSalary_PayFailed;
                case 62: return eRtnSalary_PayTimeOut;
                case 63: return eRtnSalary_Nothing;
                case 66: return eRtnSalary_Wait;
                case 67: return eRtnSalary_NoBean;
                case 68: return eRtnDailyTask_NotComplete;
                case 69: return eRtnDailyTask_AlreadyGot;
                case 70: return eRtnDailyTask_MacLimit;
                case 71: return eReturnLoginHSession_SessionError;
                case 72: return eRtnLoginHSession_Failed;
                case 73: return eRtnLoginHMedia_HSessionError;
                case 74: return eRtnSofa_Failed;
                case 75: return eMax;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<RETURN_ERROR_CODE>
        internalGetValueMap() {
            return internalValueMap;
        }
        private static final com.google.protobuf.Internal.EnumLiteMap<
                RETURN_ERROR_CODE> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<RETURN_ERROR_CODE>() {
                    public RETURN_ERROR_CODE findValueByNumber(int number) {
                        return RETURN_ERROR_CODE.valueOf(number);
                    }
                };

        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            return getDescriptor().getValues().get(index);
        }

        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }

        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            return BaseCpb.getDescriptor().getEnumTypes().get(1);
        }

        private static final RETURN_ERROR_CODE[] VALUES = values();

        public static RETURN_ERROR_CODE valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new java.lang.IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        private final int index;
        private final int value;

        private RETURN_ERROR_CODE(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }

}
