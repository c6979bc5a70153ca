/*
 * Defines two protobuf message types and one enum: a request with msg, userid, channelid, token,
 * reconn_key and clientmark, and a reply with msg, userid, retcode and reconn_key, where retcode
 * uses RETURN_LOGIN_CODE. Each message is immutable once made; values enter through its Builder,
 * or through its PARSER, which runs a tag-reading constructor. writeTo and getSerializedSize leave
 * out fields that hold their defaults. A static block builds the file descriptor and the
 * per-message accessor tables, which the nested classes read through private static fields.
 * Unknown fields are skipped on input and never stored.
 */
package com.quadania.dudu.bean.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UnknownFieldSet;
import com.quadania.dudu.bean.protobuf.BaseMsgOuterClass.MSG_TYPE;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder for the enum, the two messages and the descriptor state they share; every member is
 * static, and the private constructor below is the only one, so it is never instantiated.
 */
public final class PChannelMediaMsg {
    private PChannelMediaMsg() {}
    /**
     * The body is empty, so the registry is left unchanged; callers may still hand a registry to
     * the parseFrom overloads that accept one.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
    }
    /**
     * Protobuf enum {@code PChannelMediaMsg.RETURN_LOGIN_CODE}
     */
    public enum RETURN_LOGIN_CODE
            implements com.google.protobuf.ProtocolMessageEnum {
        /**
         * <code>UNDEFINE = 0;</code>
         */
        UNDEFINE(0, 0),
        /**
         * <code>LOGIN_SUCCESS = 1;</code>
         */
        LOGIN_SUCCESS(1, 1),
        /**
         * <code>LOGIN_FAILED = 2;</code>
         */
        LOGIN_FAILED(2, 2),
        /**
         * <code>RECONN_SUCCESS = 3;</code>
         */
        RECONN_SUCCESS(3, 3),
        /**
         * <code>RECONN_FAILED = 4;</code>
         */
        RECONN_FAILED(4, 4),
        /**
         * <code>ONEUSER_ALREADY_IN_MEDIA = 5;</code>
         */
        ONEUSER_ALREADY_IN_MEDIA(5, 5),
        /**
         * UNRECOGNIZED has index -1 so that getNumber can reject it; getRetcode returns it for any
         * wire number outside 0 to 5, where valueOf(int) would give null.
         */
        UNRECOGNIZED(-1, -1),
        ;
        /**
         * <code>UNDEFINE = 0;</code>
         */
        public static final int UNDEFINE_VALUE = 0;
        /**
         * <code>LOGIN_SUCCESS = 1;</code>
         */
        public static final int LOGIN_SUCCESS_VALUE = 1;
        /**
         * <code>LOGIN_FAILED = 2;</code>
         */
        public static final int LOGIN_FAILED_VALUE = 2;
        /**
         * <code>RECONN_SUCCESS = 3;</code>
         */
        public static final int RECONN_SUCCESS_VALUE = 3;
        /**
         * <code>RECONN_FAILED = 4;</code>
         */
        public static final int RECONN_FAILED_VALUE = 4;
        /**
         * <code>ONEUSER_ALREADY_IN_MEDIA = 5;</code>
         */
        public static final int ONEUSER_ALREADY_IN_MEDIA_VALUE = 5;
        /**
         * Returns the wire number of a named constant; for UNRECOGNIZED, whose index is -1, it
         * throws instead, so building a message from that constant fails rather than writing -1.
         */
        public final int getNumber() {
            if (index == -1) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            return value;
        }
        /**
         * Exact match on the wire number; any number outside 0 to 5, for example 9 or -1, yields
         * null rather than UNRECOGNIZED, so direct callers must handle null.
         */
        public static RETURN_LOGIN_CODE valueOf(int value) {
            switch (value) {
                case 0: return UNDEFINE;
                case 1: return LOGIN_SUCCESS;
                case 2: return LOGIN_FAILED;
                case 3: return RECONN_SUCCESS;
                case 4: return RECONN_FAILED;
                case 5: return ONEUSER_ALREADY_IN_MEDIA;
                default: return null;
            }
        }
        public static com.google.protobuf.Internal.EnumLiteMap<RETURN_LOGIN_CODE>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Number-to-constant lookup handed to the protobuf runtime; it delegates to valueOf(int),
         * so unknown numbers also come back as null through this path.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                RETURN_LOGIN_CODE> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<RETURN_LOGIN_CODE>() {
                    public RETURN_LOGIN_CODE findValueByNumber(int number) {
                        return RETURN_LOGIN_CODE.valueOf(number);
                    }
                };
        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // For the six named constants the index equals both the declaration position and the
            // wire number, so RECONN_FAILED looks up entry 4 of the descriptor's value list.
            return getDescriptor().getValues().get(index);
        }
        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            // This enum is the first enum type, position 0, in the file descriptor that the outer
            // static block builds from the serialized data.
            return PChannelMediaMsg.getDescriptor().getEnumTypes().get(0);
        }
        /**
         * Cached copy of values() in declaration order, so VALUES[i] is the constant whose index
         * is i for i from 0 to 5, and UNRECOGNIZED sits last at position 6.
         */
        private static final RETURN_LOGIN_CODE[] VALUES = values();
        public static RETURN_LOGIN_CODE valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            // Descriptors from another enum type are rejected, because their indexes would not
            // line up with VALUES.
            if (desc.getType() != getDescriptor()) {
                throw new java.lang.IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // An index of -1 marks an unknown value, which maps to UNRECOGNIZED instead of
            // reaching VALUES with a negative position.
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            // Any other index picks the constant directly, e.g. a descriptor with index 2 gives
            // LOGIN_FAILED.
            return VALUES[desc.getIndex()];
        }
        /**
         * Position in the descriptor's value list; -1 only for UNRECOGNIZED.
         */
        private final int index;
        /**
         * Wire number; the same as index for every named constant.
         */
        private final int value;
        private RETURN_LOGIN_CODE(int index, int value) {
            this.index = index;
            this.value = value;
        }
    }
    /**
     * Read-only view shared by RequestLoginPMedia and its Builder, so code that only reads fields
     * can accept either. getMsgValue gives the raw stored number, while getMsg converts it to a
     * MSG_TYPE constant. The uint32 and uint64 fields come back as Java int and long holding the
     * same bit pattern, so values above the signed maximum read as negative: a userid of
     * 4294967295 reads as -1.
     */
    public interface RequestLoginPMediaOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        /**
         * <pre>
         * 协议头
         * </pre>
         *
         * <code>optional .MSG_TYPE msg = 1;</code>
         */
        int getMsgValue();
        /**
         * <pre>
         * 协议头
         * </pre>
         *
         * <code>optional .MSG_TYPE msg = 1;</code>
         */
        MSG_TYPE getMsg();

        /**
         * <pre>
         * 用户ID
         * </pre>
         *
         * <code>optional uint32 userid = 2;</code>
         */
        int getUserid();

        /**
         * <pre>
         * 频道ID
         * </pre>
         *
         * <code>optional uint64 channelid = 3;</code>
         */
        long getChannelid();

        /**
         * <code>optional uint32 token = 4;</code>
         */
        int getToken();

        /**
         * <code>optional uint32 reconn_key = 5;</code>
         */
        int getReconnKey();

        /**
         * <pre>
         * 客户端标识
         * </pre>
         *
         * <code>optional bytes clientmark = 6;</code>
         */
        ByteString getClientmark();
    }
    /**
     * <pre>
     * 客户端连接请求
     * </pre>
     *
     * Protobuf type {@code PChannelMediaMsg.RequestLoginPMedia}
     */
    public  static final class RequestLoginPMedia extends
            GeneratedMessage implements RequestLoginPMediaOrBuilder {
        // Use RequestLoginPMedia.newBuilder() to construct.
        private RequestLoginPMedia(GeneratedMessage.Builder<?> builder) {
            // Used only by buildPartial, which copies the builder's fields into the new instance
            // right after this call returns.
            super(builder);
        }
        /**
         * Sets every field to its zero or empty default; it makes DEFAULT_INSTANCE and is the
         * first step of the parsing constructor, so fields absent from the input keep these
         * values.
         */
        private RequestLoginPMedia() {
            msg_ = 0;
            userid_ = 0;
            channelid_ = 0L;
            token_ = 0;
            reconnKey_ = 0;
            clientmark_ = ByteString.EMPTY;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            // Unknown fields are never kept: the parser skips them, and this always returns the
            // empty set, so re-serializing a parsed message leaves out any field number this class
            // does not declare.
            return UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Parsing constructor, called only by PARSER. It reads tag after tag until input ends and
         * stores each known field; when a field number appears twice, the later value overwrites
         * the earlier one.
         */
        private RequestLoginPMedia(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            // Starts from the zero defaults so that fields missing from the input read as zero or
            // empty.
            this();
            try {
                boolean done = false;
                while (!done) {
                    // A tag is (field number << 3) | wire type: field 1 as a varint is 8, field 3
                    // is 24, and field 6 with length-delimited type 2 is 50.
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag gives 0 at the end of the input, which ends the loop.
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Skips fields this class does not declare; skipField returns false on
                            // an end-group tag, which also stops reading.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            // Stores the raw enum number without checking it, so numbers MSG_TYPE
                            // does not define survive the parse.
                            msg_ = input.readEnum();
                            break;
                        }
                        case 16: {
                            // A uint32 varint fits a Java int by bit pattern; no sign check is
                            // made.
                            userid_ = input.readUInt32();
                            break;
                        }
                        case 24: {
                            // Held in a long, so values of 2^63 and above read as negative, e.g.
                            // 2^64 - 1 reads as -1.
                            channelid_ = input.readUInt64();
                            break;
                        }
                        case 32: {
                            token_ = input.readUInt32();
                            break;
                        }
                        case 40: {
                            reconnKey_ = input.readUInt32();
                            break;
                        }
                        case 50: {
                            // Length-prefixed bytes; a length of zero gives an empty ByteString.
                            clientmark_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The constructor cannot throw checked exceptions, so the parse error, carrying
                // this partly filled message, travels wrapped in a RuntimeException that PARSER
                // unwraps again.
                throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
                // A plain I/O error becomes an InvalidProtocolBufferException with the same text
                // and the partial message, so PARSER's unwrapping treats both failures alike.
                throw new RuntimeException(
                        new com.google.protobuf.InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
            } finally {
                // Runs whether the loop ended normally or by exception.
                makeExtensionsImmutable();
            }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            // Filled by the outer static block; this message is position 0 in the file's message
            // list.
            return PChannelMediaMsg.internal_static_PChannelMediaMsg_RequestLoginPMedia_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // The accessor table finds getters and setters by reflection from the names set in the
            // outer static block, e.g. "Userid" leads to getUserid and setUserid;
            // ensureFieldAccessorsInitialized does that lookup on first use.
            return PChannelMediaMsg.internal_static_PChannelMediaMsg_RequestLoginPMedia_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            RequestLoginPMedia.class, Builder.class);
        }

        /**
         * Field numbers match the parser's tags, since tag = number * 8 + wire type; field 1 as a
         * varint gives tag 8.
         */
        public static final int MSG_FIELD_NUMBER = 1;
        private int msg_;
        /**
         * <pre>
         * 协议头
         * </pre>
         *
         * <code>optional .MSG_TYPE msg = 1;</code>
         */
        public int getMsgValue() {
            // The raw number as parsed or set, including numbers MSG_TYPE does not define.
            return msg_;
        }
        /**
         * <pre>
         * 协议头
         * </pre>
         *
         * <code>optional .MSG_TYPE msg = 1;</code>
         */
        public MSG_TYPE getMsg() {
            // When valueOf finds no constant and gives null, UNRECOGNIZED is returned instead, so
            // this method never returns null.
            MSG_TYPE result = MSG_TYPE.valueOf(msg_);
            return result == null ? MSG_TYPE.UNRECOGNIZED : result;
        }

        public static final int USERID_FIELD_NUMBER = 2;
        private int userid_;
        /**
         * <pre>
         * 用户ID
         * </pre>
         *
         * <code>optional uint32 userid = 2;</code>
         */
        public int getUserid() {
            return userid_;
        }

        public static final int CHANNELID_FIELD_NUMBER = 3;
        private long channelid_;
        /**
         * <pre>
         * 频道ID
         * </pre>
         *
         * <code>optional uint64 channelid = 3;</code>
         */
        public long getChannelid() {
            // Bit pattern of the uint64; compare it with Long.compareUnsigned when values may
            // reach 2^63 or more.
            return channelid_;
        }

        public static final int TOKEN_FIELD_NUMBER = 4;
        private int token_;
        /**
         * <code>optional uint32 token = 4;</code>
         */
        public int getToken() {
            return token_;
        }

        public static final int RECONN_KEY_FIELD_NUMBER = 5;
        private int reconnKey_;
        /**
         * <code>optional uint32 reconn_key = 5;</code>
         */
        public int getReconnKey() {
            return reconnKey_;
        }

        public static final int CLIENTMARK_FIELD_NUMBER = 6;
        /**
         * Non-null in every instance: both constructors start it at ByteString.EMPTY, and the
         * builder's setter rejects null before buildPartial copies it here.
         */
        private ByteString clientmark_;
        /**
         * <pre>
         * 客户端标识
         * </pre>
         *
         * <code>optional bytes clientmark = 6;</code>
         */
        public ByteString getClientmark() {
            return clientmark_;
        }

        /**
         * Cache for isInitialized, -1 meaning not yet computed. There are no required fields, so
         * the first call stores 1 and every call returns true.
         */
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
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // Fields go out in ascending number order, each skipped when it holds its default, so
            // an all-default message writes zero bytes; msg is skipped when it equals the number
            // of MSG_TYPE_START, and getSerializedSize applies the same test.
            if (msg_ != MSG_TYPE.MSG_TYPE_START.getNumber()) {
                output.writeEnum(1, msg_);
            }
            if (userid_ != 0) {
                output.writeUInt32(2, userid_);
            }
            if (channelid_ != 0L) {
                output.writeUInt64(3, channelid_);
            }
            if (token_ != 0) {
                output.writeUInt32(4, token_);
            }
            if (reconnKey_ != 0) {
                output.writeUInt32(5, reconnKey_);
            }
            // Empty bytes are skipped like zero numbers; a 3-byte clientmark costs 1 tag byte, 1
            // length byte and 3 data bytes, 5 in all.
            if (!clientmark_.isEmpty()) {
                output.writeBytes(6, clientmark_);
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize is inherited and holds -1 until the first call; fields are fixed once
            // the message exists, so the cached total stays valid.
            int size = memoizedSize;
            if (size != -1) return size;

            // Each present field adds its tag size plus its value size; userid 300 adds 1 tag byte
            // and 2 varint bytes, 3 in all, while a channelid of 0 adds nothing.
            size = 0;
            if (msg_ != MSG_TYPE.MSG_TYPE_START.getNumber()) {
                // Enum numbers are encoded as int32 varints, so a negative number here costs 10
                // bytes for its value.
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, msg_);
            }
            if (userid_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(2, userid_);
            }
            if (channelid_ != 0L) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt64Size(3, channelid_);
            }
            if (token_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(4, token_);
            }
            if (reconnKey_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(5, reconnKey_);
            }
            if (!clientmark_.isEmpty()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(6, clientmark_);
            }
            // The cached total must equal what writeTo emits, since length-prefixed writing uses
            // it before the fields are written.
            memoizedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        public static RequestLoginPMedia parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Every parseFrom overload delegates to PARSER, which runs the parsing constructor on
            // the input; the ExtensionRegistryLite variants pass the registry through unchanged.
            return PARSER.parseFrom(data);
        }
        public static RequestLoginPMedia parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static RequestLoginPMedia parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static RequestLoginPMedia parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static RequestLoginPMedia parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static RequestLoginPMedia parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static RequestLoginPMedia parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length, then a message of that many bytes; if the stream is already
            // at its end, it returns null instead of a message.
            return PARSER.parseDelimitedFrom(input);
        }
        public static RequestLoginPMedia parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static RequestLoginPMedia parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static RequestLoginPMedia parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            // On the default instance toBuilder skips the merge, so this returns a Builder with
            // every field at its default.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(RequestLoginPMedia prototype) {
            // Starts from an empty Builder and copies only the prototype's non-default fields,
            // which gives the same values, since the builder's defaults are zero and empty.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // The default instance gets a fresh Builder without a merge; any other instance is
            // copied through mergeFrom.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Builder attached to a parent builder, used when this message sits inside another
            // builder; its changes are reported to the parent through onChanged.
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * <pre>
         * 客户端连接请求
         * </pre>
         *
         * Protobuf type {@code PChannelMediaMsg.RequestLoginPMedia}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                RequestLoginPMediaOrBuilder {
            /**
             * Mutable holder with its own copy of each field, starting at zero or empty. Setters
             * store a value, call onChanged and return this for chaining; build and buildPartial
             * copy the current values into a new message, so later setter calls do not affect
             * messages already built.
             */
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return PChannelMediaMsg.internal_static_PChannelMediaMsg_RequestLoginPMedia_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return PChannelMediaMsg.internal_static_PChannelMediaMsg_RequestLoginPMedia_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                RequestLoginPMedia.class, Builder.class);
            }

            // Construct using PChannelMediaMsg.RequestLoginPMedia.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                // The base class keeps the parent so that onChanged can notify it.
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (RequestLoginPMedia.alwaysUseFieldBuilders) {
                }
            }
            @Override
            public Builder clear() {
                // super.clear resets the base builder state; each field then returns to the same
                // default as in the message's no-argument constructor.
                super.clear();
                msg_ = 0;

                userid_ = 0;

                channelid_ = 0L;

                token_ = 0;

                reconnKey_ = 0;

                clientmark_ = ByteString.EMPTY;

                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return PChannelMediaMsg.internal_static_PChannelMediaMsg_RequestLoginPMedia_descriptor;
            }

            @Override
            public RequestLoginPMedia getDefaultInstanceForType() {
                return RequestLoginPMedia.getDefaultInstance();
            }

            @Override
            public RequestLoginPMedia build() {
                // isInitialized is always true for this type, so the check below never throws and
                // build returns the same as buildPartial.
                RequestLoginPMedia result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public RequestLoginPMedia buildPartial() {
                // The builder-taking constructor hands this builder to the base class; the fields
                // are assigned right after it returns.
                RequestLoginPMedia result = new RequestLoginPMedia(this);
                result.msg_ = msg_;
                result.userid_ = userid_;
                result.channelid_ = channelid_;
                result.token_ = token_;
                result.reconnKey_ = reconnKey_;
                result.clientmark_ = clientmark_;
                // Lets the base builder record that a message has been built from it.
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                // Messages of this type take the typed merge below; any other message is merged by
                // the base class through its descriptor.
                if (other instanceof RequestLoginPMedia) {
                    return mergeFrom((RequestLoginPMedia)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(RequestLoginPMedia other) {
                // Merging the default instance changes nothing, so it returns early without
                // calling onChanged.
                if (other == RequestLoginPMedia.getDefaultInstance()) return this;
                // Only non-default fields overwrite, so a merge can never clear a value: a builder
                // holding userid 7 merged with a message whose userid is 0 keeps 7.
                if (other.msg_ != 0) {
                    setMsgValue(other.getMsgValue());
                }
                if (other.getUserid() != 0) {
                    setUserid(other.getUserid());
                }
                if (other.getChannelid() != 0L) {
                    setChannelid(other.getChannelid());
                }
                if (other.getToken() != 0) {
                    setToken(other.getToken());
                }
                if (other.getReconnKey() != 0) {
                    setReconnKey(other.getReconnKey());
                }
                if (other.getClientmark() != ByteString.EMPTY) {
                    setClientmark(other.getClientmark());
                }
                // One notification covers every field copied above.
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                RequestLoginPMedia parsedMessage = null;
                try {
                    // parsePartialFrom runs the parsing constructor and rethrows its
                    // InvalidProtocolBufferException unwrapped.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // On a parse error the partly read message is kept before the exception
                    // propagates.
                    parsedMessage = (RequestLoginPMedia) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    // The finally block merges whatever was read, so fields parsed before the bad
                    // bytes are already in this builder when the caller catches the exception.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder copy of msg; 0 is the value mergeFrom and clearMsg treat as unset.
             */
            private int msg_ = 0;
            /**
             * <pre>
             * 协议头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public int getMsgValue() {
                return msg_;
            }
            /**
             * <pre>
             * 协议头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public Builder setMsgValue(int value) {
                // Stores any number, including ones MSG_TYPE does not define; getMsg then reports
                // UNRECOGNIZED, while the built message writes the raw number.
                msg_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 协议头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public MSG_TYPE getMsg() {
                MSG_TYPE result = MSG_TYPE.valueOf(msg_);
                // Null from valueOf becomes UNRECOGNIZED, as in the message class.
                return result == null ? MSG_TYPE.UNRECOGNIZED : result;
            }
            /**
             * <pre>
             * 协议头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public Builder setMsg(MSG_TYPE value) {
                // Null is rejected; the constant's getNumber supplies the stored number.
                if (value == null) {
                    throw new NullPointerException();
                }

                msg_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 协议头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public Builder clearMsg() {

                // Back to 0, the same value the message's no-argument constructor uses.
                msg_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder copy of userid, starting at 0.
             */
            private int userid_ ;
            /**
             * <pre>
             * 用户ID
             * </pre>
             *
             * <code>optional uint32 userid = 2;</code>
             */
            public int getUserid() {
                return userid_;
            }
            /**
             * <pre>
             * 用户ID
             * </pre>
             *
             * <code>optional uint32 userid = 2;</code>
             */
            public Builder setUserid(int value) {

                // No range check: every int is a valid uint32 bit pattern, so -1 stands for
                // 4294967295.
                userid_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 用户ID
             * </pre>
             *
             * <code>optional uint32 userid = 2;</code>
             */
            public Builder clearUserid() {

                userid_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder copy of channelid, starting at 0L.
             */
            private long channelid_ ;
            /**
             * <pre>
             * 频道ID
             * </pre>
             *
             * <code>optional uint64 channelid = 3;</code>
             */
            public long getChannelid() {
                return channelid_;
            }
            /**
             * <pre>
             * 频道ID
             * </pre>
             *
             * <code>optional uint64 channelid = 3;</code>
             */
            public Builder setChannelid(long value) {

                // Any long is accepted; negative values stand for uint64 numbers of 2^63 and
                // above.
                channelid_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 频道ID
             * </pre>
             *
             * <code>optional uint64 channelid = 3;</code>
             */
            public Builder clearChannelid() {

                channelid_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Builder copy of token, starting at 0, which writeTo leaves out.
             */
            private int token_ ;
            /**
             * <code>optional uint32 token = 4;</code>
             */
            public int getToken() {
                return token_;
            }
            /**
             * <code>optional uint32 token = 4;</code>
             */
            public Builder setToken(int value) {

                // Any int is stored as the uint32 bit pattern.
                token_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional uint32 token = 4;</code>
             */
            public Builder clearToken() {

                token_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder copy of reconn_key, field 5 in this message.
             */
            private int reconnKey_ ;
            /**
             * <code>optional uint32 reconn_key = 5;</code>
             */
            public int getReconnKey() {
                return reconnKey_;
            }
            /**
             * <code>optional uint32 reconn_key = 5;</code>
             */
            public Builder setReconnKey(int value) {

                // Any int is stored; 0 is the default and is not written.
                reconnKey_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>optional uint32 reconn_key = 5;</code>
             */
            public Builder clearReconnKey() {

                reconnKey_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts empty, so an unused builder yields a message with no clientmark on the wire.
             */
            private ByteString clientmark_ = ByteString.EMPTY;
            /**
             * <pre>
             * 客户端标识
             * </pre>
             *
             * <code>optional bytes clientmark = 6;</code>
             */
            public ByteString getClientmark() {
                return clientmark_;
            }
            /**
             * <pre>
             * 客户端标识
             * </pre>
             *
             * <code>optional bytes clientmark = 6;</code>
             */
            public Builder setClientmark(ByteString value) {
                // Null is rejected here, which keeps clientmark_ non-null for getClientmark and
                // for the message buildPartial creates.
                if (value == null) {
                    throw new NullPointerException();
                }

                clientmark_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 客户端标识
             * </pre>
             *
             * <code>optional bytes clientmark = 6;</code>
             */
            public Builder clearClientmark() {

                // Restores the default instance's value, which is ByteString.EMPTY from the
                // no-argument constructor.
                clientmark_ = getDefaultInstance().getClientmark();
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // The argument is ignored and nothing is stored, matching getUnknownFields, which
                // always reports an empty set.
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Also ignores its argument, so merging unknown fields leaves the builder
                // unchanged.
                return this;
            }
        }

        private static final RequestLoginPMedia DEFAULT_INSTANCE;
        static {
            // Single all-default instance made when the class loads; newBuilder, toBuilder and
            // mergeFrom compare against it by reference.
            DEFAULT_INSTANCE = new RequestLoginPMedia();
        }

        public static RequestLoginPMedia getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<RequestLoginPMedia>
                PARSER = new com.google.protobuf.AbstractParser<RequestLoginPMedia>() {
            @Override
            public RequestLoginPMedia parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                // Runs the parsing constructor, which reports every failure as a RuntimeException.
                try {
                    return new RequestLoginPMedia(input, extensionRegistry);
                } catch (RuntimeException e) {
                    // When the cause is an InvalidProtocolBufferException, that exception is
                    // thrown as is, still carrying the unfinished message that the builder's
                    // mergeFrom reads.
                    if (e.getCause() instanceof
                            com.google.protobuf.InvalidProtocolBufferException) {
                        throw (com.google.protobuf.InvalidProtocolBufferException)
                                e.getCause();
                    }
                    // Other runtime errors pass through unchanged.
                    throw e;
                }
            }
        };

        public static com.google.protobuf.Parser<RequestLoginPMedia> parser() {
            // The same instance that getParserForType returns; there is one parser per message
            // type.
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<RequestLoginPMedia> getParserForType() {
            return PARSER;
        }

        @Override
        public RequestLoginPMedia getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }
    /**
     * Read-only view shared by ReturnLoginPMedia and its Builder. Besides the raw numbers from
     * getMsgValue and getRetcodeValue, getMsg and getRetcode return enum constants, with
     * UNRECOGNIZED in place of numbers the enum does not know, e.g. a retcode of 9.
     */
    public interface ReturnLoginPMediaOrBuilder extends
            com.google.protobuf.MessageOrBuilder {

        /**
         * <pre>
         * 回包的消息头
         * </pre>
         *
         * <code>optional .MSG_TYPE msg = 1;</code>
         */
        int getMsgValue();
        /**
         * <pre>
         * 回包的消息头
         * </pre>
         *
         * <code>optional .MSG_TYPE msg = 1;</code>
         */
        MSG_TYPE getMsg();

        /**
         * <pre>
         * 用户ID
         * </pre>
         *
         * <code>optional uint32 userid = 2;</code>
         */
        int getUserid();

        /**
         * <pre>
         * 返回码，详见RETURN_LOGIN_CODE
         * </pre>
         *
         * <code>optional .PChannelMediaMsg.RETURN_LOGIN_CODE retcode = 3;</code>
         */
        int getRetcodeValue();
        /**
         * <pre>
         * 返回码，详见RETURN_LOGIN_CODE
         * </pre>
         *
         * <code>optional .PChannelMediaMsg.RETURN_LOGIN_CODE retcode = 3;</code>
         */
        RETURN_LOGIN_CODE getRetcode();

        /**
         * <pre>
         * 连接key
         * </pre>
         *
         * <code>optional uint32 reconn_key = 4;</code>
         */
        int getReconnKey();
    }
    /**
     * <pre>
     * 登录回包
     * </pre>
     *
     * Protobuf type {@code PChannelMediaMsg.ReturnLoginPMedia}
     */
    public  static final class ReturnLoginPMedia extends
            GeneratedMessage implements ReturnLoginPMediaOrBuilder {
        // Use ReturnLoginPMedia.newBuilder() to construct.
        private ReturnLoginPMedia(GeneratedMessage.Builder<?> builder) {
            // Used only by buildPartial, which assigns the four fields right after this call.
            super(builder);
        }
        /**
         * Zero defaults; a retcode of 0 is RETURN_LOGIN_CODE.UNDEFINE, so an unset retcode reads
         * as UNDEFINE.
         */
        private ReturnLoginPMedia() {
            msg_ = 0;
            userid_ = 0;
            retcode_ = 0;
            reconnKey_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            // Always the empty set, since the parser skips unknown fields instead of storing them.
            return UnknownFieldSet.getDefaultInstance();
        }

        private ReturnLoginPMedia(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
            // Starts from the zero defaults, so fields missing from the input read as zero.
            this();
            try {
                boolean done = false;
                while (!done) {
                    // Same tag loop as the request's parser over four fields; reconn_key is field
                    // 4 here, so its tag is 32, not the request's 40.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unknown field numbers are skipped; an end-group tag makes skipField
                            // return false and stops the loop.
                            if (!input.skipField(tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            msg_ = input.readEnum();
                            break;
                        }
                        case 16: {
                            userid_ = input.readUInt32();
                            break;
                        }
                        case 24: {
                            // Raw retcode number kept without checking, so codes outside 0 to 5
                            // survive the parse and getRetcode reports them as UNRECOGNIZED.
                            retcode_ = input.readEnum();
                            break;
                        }
                        case 32: {
                            reconnKey_ = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // Wrapped because the constructor cannot throw checked exceptions; PARSER unwraps
                // it and the partial message goes with it.
                throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
                // I/O failures are turned into the same exception type so PARSER handles both
                // cases alike.
                throw new RuntimeException(
                        new com.google.protobuf.InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
            } finally {
                // Runs on both normal and exceptional exit from the loop.
                makeExtensionsImmutable();
            }
        }
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            // Position 1 in the file's message list, after RequestLoginPMedia.
            return PChannelMediaMsg.internal_static_PChannelMediaMsg_ReturnLoginPMedia_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Reflection finds the accessors from the names "Msg", "Userid", "Retcode" and
            // "ReconnKey", so renaming getRetcode or getRetcodeValue would break descriptor-based
            // access.
            return PChannelMediaMsg.internal_static_PChannelMediaMsg_ReturnLoginPMedia_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            ReturnLoginPMedia.class, Builder.class);
        }

        public static final int MSG_FIELD_NUMBER = 1;
        private int msg_;
        /**
         * <pre>
         * 回包的消息头
         * </pre>
         *
         * <code>optional .MSG_TYPE msg = 1;</code>
         */
        public int getMsgValue() {
            // Raw msg number, whether or not MSG_TYPE defines it.
            return msg_;
        }
        /**
         * <pre>
         * 回包的消息头
         * </pre>
         *
         * <code>optional .MSG_TYPE msg = 1;</code>
         */
        public MSG_TYPE getMsg() {
            MSG_TYPE result = MSG_TYPE.valueOf(msg_);
            // A null from valueOf becomes UNRECOGNIZED, so this never returns null.
            return result == null ? MSG_TYPE.UNRECOGNIZED : result;
        }

        public static final int USERID_FIELD_NUMBER = 2;
        private int userid_;
        /**
         * <pre>
         * 用户ID
         * </pre>
         *
         * <code>optional uint32 userid = 2;</code>
         */
        public int getUserid() {
            return userid_;
        }

        public static final int RETCODE_FIELD_NUMBER = 3;
        private int retcode_;
        /**
         * <pre>
         * 返回码，详见RETURN_LOGIN_CODE
         * </pre>
         *
         * <code>optional .PChannelMediaMsg.RETURN_LOGIN_CODE retcode = 3;</code>
         */
        public int getRetcodeValue() {
            // Raw retcode number, e.g. 9 for a code the enum does not define.
            return retcode_;
        }
        /**
         * <pre>
         * 返回码，详见RETURN_LOGIN_CODE
         * </pre>
         *
         * <code>optional .PChannelMediaMsg.RETURN_LOGIN_CODE retcode = 3;</code>
         */
        public RETURN_LOGIN_CODE getRetcode() {
            // valueOf(int) gives null for numbers outside 0 to 5; the next line maps that to
            // UNRECOGNIZED, so getRetcode never returns null.
            RETURN_LOGIN_CODE result = RETURN_LOGIN_CODE.valueOf(retcode_);
            return result == null ? RETURN_LOGIN_CODE.UNRECOGNIZED : result;
        }

        /**
         * Field 4 in this message, while the request's reconn_key is field 5; each message numbers
         * its fields on its own.
         */
        public static final int RECONN_KEY_FIELD_NUMBER = 4;
        private int reconnKey_;
        /**
         * <pre>
         * 连接key
         * </pre>
         *
         * <code>optional uint32 reconn_key = 4;</code>
         */
        public int getReconnKey() {
            return reconnKey_;
        }

        /**
         * No required fields, so the first call caches 1 and every call returns true.
         */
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
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws IOException {
            // Fields are written in number order and skipped at their defaults; msg is skipped
            // when it equals MSG_TYPE_START's number.
            if (msg_ != MSG_TYPE.MSG_TYPE_START.getNumber()) {
                output.writeEnum(1, msg_);
            }
            if (userid_ != 0) {
                output.writeUInt32(2, userid_);
            }
            // UNDEFINE's number is 0, so a retcode of UNDEFINE is never written and a reader sees
            // it only as the default.
            if (retcode_ != RETURN_LOGIN_CODE.UNDEFINE.getNumber()) {
                output.writeEnum(3, retcode_);
            }
            if (reconnKey_ != 0) {
                output.writeUInt32(4, reconnKey_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached after the first call; -1 means not yet computed.
            int size = memoizedSize;
            if (size != -1) return size;

            // Sum of tag plus value sizes for each present field, using the same tests as writeTo.
            size = 0;
            if (msg_ != MSG_TYPE.MSG_TYPE_START.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(1, msg_);
            }
            if (userid_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(2, userid_);
            }
            // A retcode of LOGIN_FAILED, number 2, adds 1 tag byte and 1 value byte.
            if (retcode_ != RETURN_LOGIN_CODE.UNDEFINE.getNumber()) {
                size += com.google.protobuf.CodedOutputStream
                        .computeEnumSize(3, retcode_);
            }
            if (reconnKey_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeUInt32Size(4, reconnKey_);
            }
            // Must equal what writeTo emits, since length-prefixed writers rely on it.
            memoizedSize = size;
            return size;
        }

        private static final long serialVersionUID = 0L;
        public static ReturnLoginPMedia parseFrom(
                ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Every parseFrom overload delegates to PARSER; the ExtensionRegistryLite variants
            // pass their registry along.
            return PARSER.parseFrom(data);
        }
        public static ReturnLoginPMedia parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static ReturnLoginPMedia parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static ReturnLoginPMedia parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static ReturnLoginPMedia parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ReturnLoginPMedia parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }
        public static ReturnLoginPMedia parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length prefix first; at end of stream it returns null.
            return PARSER.parseDelimitedFrom(input);
        }
        public static ReturnLoginPMedia parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }
        public static ReturnLoginPMedia parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }
        public static ReturnLoginPMedia parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            // The default instance's toBuilder gives a fresh Builder without merging.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(ReturnLoginPMedia prototype) {
            // Copies only the prototype's non-default fields into an empty Builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // Non-default instances are copied through mergeFrom; zero fields are skipped, which
            // leaves them at the builder's matching zero defaults.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Builder tied to a parent builder, which onChanged notifies.
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * <pre>
         * 登录回包
         * </pre>
         *
         * Protobuf type {@code PChannelMediaMsg.ReturnLoginPMedia}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder> implements
                ReturnLoginPMediaOrBuilder {
            /**
             * Mutable counterpart holding its own copy of the four fields, starting at zero;
             * setters store, call onChanged and return this, and buildPartial copies the values
             * into a new message.
             */
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return PChannelMediaMsg.internal_static_PChannelMediaMsg_ReturnLoginPMedia_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return PChannelMediaMsg.internal_static_PChannelMediaMsg_ReturnLoginPMedia_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                ReturnLoginPMedia.class, Builder.class);
            }

            // Construct using PChannelMediaMsg.ReturnLoginPMedia.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (ReturnLoginPMedia.alwaysUseFieldBuilders) {
                }
            }
            @Override
            public Builder clear() {
                // Resets base state, then each field to 0, the same as the message's no-argument
                // constructor.
                super.clear();
                msg_ = 0;

                userid_ = 0;

                retcode_ = 0;

                reconnKey_ = 0;

                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return PChannelMediaMsg.internal_static_PChannelMediaMsg_ReturnLoginPMedia_descriptor;
            }

            @Override
            public ReturnLoginPMedia getDefaultInstanceForType() {
                return ReturnLoginPMedia.getDefaultInstance();
            }

            @Override
            public ReturnLoginPMedia build() {
                // isInitialized is always true here, so build never throws the
                // uninitialized-message exception.
                ReturnLoginPMedia result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ReturnLoginPMedia buildPartial() {
                // Fields are copied after construction, so later setter calls leave this result
                // unchanged.
                ReturnLoginPMedia result = new ReturnLoginPMedia(this);
                result.msg_ = msg_;
                result.userid_ = userid_;
                result.retcode_ = retcode_;
                result.reconnKey_ = reconnKey_;
                onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(com.google.protobuf.Message other) {
                // Same-type messages take the typed merge; others are merged by the base class
                // through descriptors.
                if (other instanceof ReturnLoginPMedia) {
                    return mergeFrom((ReturnLoginPMedia)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(ReturnLoginPMedia other) {
                // Merging the default instance is a no-op and skips onChanged.
                if (other == ReturnLoginPMedia.getDefaultInstance()) return this;
                // Only non-zero fields overwrite; zero in other never clears a value here.
                if (other.msg_ != 0) {
                    setMsgValue(other.getMsgValue());
                }
                if (other.getUserid() != 0) {
                    setUserid(other.getUserid());
                }
                // retcode is compared with 0, UNDEFINE's number, so merging a reply whose retcode
                // is UNDEFINE leaves this builder's retcode as it was.
                if (other.retcode_ != 0) {
                    setRetcodeValue(other.getRetcodeValue());
                }
                if (other.getReconnKey() != 0) {
                    setReconnKey(other.getReconnKey());
                }
                // One change notification for all fields copied above.
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                ReturnLoginPMedia parsedMessage = null;
                try {
                    // On success the parsed message is merged in the finally block below.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // On failure the partly read message is kept, merged by finally, and then the
                    // exception propagates to the caller.
                    parsedMessage = (ReturnLoginPMedia) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder copy of msg; 0 is treated as unset by mergeFrom.
             */
            private int msg_ = 0;
            /**
             * <pre>
             * 回包的消息头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public int getMsgValue() {
                return msg_;
            }
            /**
             * <pre>
             * 回包的消息头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public Builder setMsgValue(int value) {
                // Stores any number, including ones MSG_TYPE does not define; getMsg then yields
                // UNRECOGNIZED.
                msg_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 回包的消息头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public MSG_TYPE getMsg() {
                MSG_TYPE result = MSG_TYPE.valueOf(msg_);
                return result == null ? MSG_TYPE.UNRECOGNIZED : result;
            }
            /**
             * <pre>
             * 回包的消息头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public Builder setMsg(MSG_TYPE value) {
                // Null is rejected; the stored value is the constant's getNumber.
                if (value == null) {
                    throw new NullPointerException();
                }

                msg_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 回包的消息头
             * </pre>
             *
             * <code>optional .MSG_TYPE msg = 1;</code>
             */
            public Builder clearMsg() {

                // Back to 0, the value the no-argument constructor uses.
                msg_ = 0;
                onChanged();
                return this;
            }

            private int userid_ ;
            /**
             * <pre>
             * 用户ID
             * </pre>
             *
             * <code>optional uint32 userid = 2;</code>
             */
            public int getUserid() {
                return userid_;
            }
            /**
             * <pre>
             * 用户ID
             * </pre>
             *
             * <code>optional uint32 userid = 2;</code>
             */
            public Builder setUserid(int value) {

                // Any int is stored as a uint32 bit pattern; -1 stands for 4294967295.
                userid_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 用户ID
             * </pre>
             *
             * <code>optional uint32 userid = 2;</code>
             */
            public Builder clearUserid() {

                userid_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts at 0, which getRetcode reports as UNDEFINE.
             */
            private int retcode_ = 0;
            /**
             * <pre>
             * 返回码，详见RETURN_LOGIN_CODE
             * </pre>
             *
             * <code>optional .PChannelMediaMsg.RETURN_LOGIN_CODE retcode = 3;</code>
             */
            public int getRetcodeValue() {
                return retcode_;
            }
            /**
             * <pre>
             * 返回码，详见RETURN_LOGIN_CODE
             * </pre>
             *
             * <code>optional .PChannelMediaMsg.RETURN_LOGIN_CODE retcode = 3;</code>
             */
            public Builder setRetcodeValue(int value) {
                // Any int is stored; numbers outside 0 to 5 survive writing and parsing but read
                // back from getRetcode as UNRECOGNIZED.
                retcode_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 返回码，详见RETURN_LOGIN_CODE
             * </pre>
             *
             * <code>optional .PChannelMediaMsg.RETURN_LOGIN_CODE retcode = 3;</code>
             */
            public RETURN_LOGIN_CODE getRetcode() {
                // Same null-to-UNRECOGNIZED mapping as the message's getRetcode.
                RETURN_LOGIN_CODE result = RETURN_LOGIN_CODE.valueOf(retcode_);
                return result == null ? RETURN_LOGIN_CODE.UNRECOGNIZED : result;
            }
            /**
             * <pre>
             * 返回码，详见RETURN_LOGIN_CODE
             * </pre>
             *
             * <code>optional .PChannelMediaMsg.RETURN_LOGIN_CODE retcode = 3;</code>
             */
            public Builder setRetcode(RETURN_LOGIN_CODE value) {
                // Null throws NullPointerException; passing UNRECOGNIZED makes getNumber throw
                // IllegalArgumentException, so only the six named codes can be set through this
                // method.
                if (value == null) {
                    throw new NullPointerException();
                }

                retcode_ = value.getNumber();
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 返回码，详见RETURN_LOGIN_CODE
             * </pre>
             *
             * <code>optional .PChannelMediaMsg.RETURN_LOGIN_CODE retcode = 3;</code>
             */
            public Builder clearRetcode() {

                // Resets to 0, UNDEFINE, which writeTo leaves out.
                retcode_ = 0;
                onChanged();
                return this;
            }

            /**
             * Builder copy of reconn_key, field 4 in this message.
             */
            private int reconnKey_ ;
            /**
             * <pre>
             * 连接key
             * </pre>
             *
             * <code>optional uint32 reconn_key = 4;</code>
             */
            public int getReconnKey() {
                return reconnKey_;
            }
            /**
             * <pre>
             * 连接key
             * </pre>
             *
             * <code>optional uint32 reconn_key = 4;</code>
             */
            public Builder setReconnKey(int value) {

                // Any int is stored; 0 is the default and is not written.
                reconnKey_ = value;
                onChanged();
                return this;
            }
            /**
             * <pre>
             * 连接key
             * </pre>
             *
             * <code>optional uint32 reconn_key = 4;</code>
             */
            public Builder clearReconnKey() {

                reconnKey_ = 0;
                onChanged();
                return this;
            }
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // The argument is ignored, matching getUnknownFields, which always reports an
                // empty set.
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                // Also ignores its argument; unknown fields are never kept.
                return this;
            }
        }

        private static final ReturnLoginPMedia DEFAULT_INSTANCE;
        static {
            // Single all-default instance made when the class loads; builders compare against it
            // by reference.
            DEFAULT_INSTANCE = new ReturnLoginPMedia();
        }

        public static ReturnLoginPMedia getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<ReturnLoginPMedia>
                PARSER = new com.google.protobuf.AbstractParser<ReturnLoginPMedia>() {
            @Override
            public ReturnLoginPMedia parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                // Runs the parsing constructor; its failures arrive as RuntimeException.
                try {
                    return new ReturnLoginPMedia(input, extensionRegistry);
                } catch (RuntimeException e) {
                    // An InvalidProtocolBufferException cause is rethrown as is, with the
                    // unfinished message the builder's mergeFrom reads.
                    if (e.getCause() instanceof
                            com.google.protobuf.InvalidProtocolBufferException) {
                        throw (com.google.protobuf.InvalidProtocolBufferException)
                                e.getCause();
                    }
                    // Other runtime errors pass through unchanged.
                    throw e;
                }
            }
        };

        /**
         * Same parser as getParserForType; one per message type.
         */
        public static com.google.protobuf.Parser<ReturnLoginPMedia> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<ReturnLoginPMedia> getParserForType() {
            return PARSER;
        }

        @Override
        public ReturnLoginPMedia getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Descriptor and accessor-table slots for each message, filled by the static block below and
     * read by the nested classes' getDescriptor and internalGetFieldAccessorTable.
     */
    private static com.google.protobuf.Descriptors.Descriptor
            internal_static_PChannelMediaMsg_RequestLoginPMedia_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_PChannelMediaMsg_RequestLoginPMedia_fieldAccessorTable;
    private static com.google.protobuf.Descriptors.Descriptor
            internal_static_PChannelMediaMsg_ReturnLoginPMedia_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable
            internal_static_PChannelMediaMsg_ReturnLoginPMedia_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        // Set by the assigner callback in the static block; the enum and both messages look
        // themselves up in it by position.
        return descriptor;
    }
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // Serialized descriptor data for this file; the runtime parses it into the FileDescriptor,
        // and the position lookups below (messages 0 and 1, enum 0) follow its ordering.
        String[] descriptorData = {
                "\n\026PChannelMediaMsg.proto\022\020PChannelMediaMsg\032\rBaseMsg.proto\"" +
                        "\206\001\n\022RequestLoginPMedia\022\026\n\003msg\030\001 \001(\0162\t.MSG" +
                        "_TYPE\022\016\n\006userid\030\002 \001(\r\022\021\n\tchannelid\030\003 \001(\004" +
                        "\022\r\n\005token\030\004 \001(\r\022\022\n\nreconn_key\030\005 \001(\r\022\022\n\ncl" +
                        "ientmark\030\006 \001(\f\"\205\001\n\021ReturnLoginPMedia\022\026\n\003" +
                        "msg\030\001 \001(\0162\t.MSG_TYPE\022\016\n\006userid\030\002 \001(\r\0224\n\007" +
                        "retcode\030\003 \001(\0162#.PChannelMediaMsg.RETURN_L" +
                        "OGIN_CODE\022\022\n\nreconn_key\030\004 \001(\r*\213\001\n\021" +
                        "RETURN_LOGIN_CODE\022\014\n\010UNDEFINE\020\000\022\021\n\rLOGIN" +
                        "_SUCCESS\020\001\022\020\n\014LOGIN_FAILED\020\002\022\022\n\016RECONN_S" +
                        "UCCESS\020\003\022\021\n\rRECONN_FAILED\020\004\022\034\n\030ONEUSER_A" +
                        "LREADY_IN_MEDIA\020\005b\006proto3"
        };
        // Callback that receives the built FileDescriptor and stores it in descriptor; returning
        // null means no extension registry is made.
        com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public com.google.protobuf.ExtensionRegistry assignDescriptors(
                            com.google.protobuf.Descriptors.FileDescriptor root) {
                        descriptor = root;
                        return null;
                    }
                };
        // Builds the descriptor with BaseMsgOuterClass's descriptor as a dependency, since both
        // messages have a field of type MSG_TYPE, then runs the assigner.
        com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                                BaseMsgOuterClass.getDescriptor(),
                        }, assigner);
        // Must follow the build above, since getDescriptor reads the field the assigner has just
        // set.
        internal_static_PChannelMediaMsg_RequestLoginPMedia_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names follow field-number order, and each must match the accessor method suffixes of
        // RequestLoginPMedia and its Builder for reflection to find them.
        internal_static_PChannelMediaMsg_RequestLoginPMedia_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_PChannelMediaMsg_RequestLoginPMedia_descriptor,
                new String[] { "Msg", "Userid", "Channelid", "Token", "ReconnKey", "Clientmark", });
        // The second message in the file, hence position 1.
        internal_static_PChannelMediaMsg_ReturnLoginPMedia_descriptor =
                getDescriptor().getMessageTypes().get(1);
        // Names for ReturnLoginPMedia in field-number order; "Retcode" covers both the enum and
        // the raw-number accessors.
        internal_static_PChannelMediaMsg_ReturnLoginPMedia_fieldAccessorTable = new
                GeneratedMessage.FieldAccessorTable(
                internal_static_PChannelMediaMsg_ReturnLoginPMedia_descriptor,
                new String[] { "Msg", "Userid", "Retcode", "ReconnKey", });
        // The result is discarded; the call only makes sure BaseMsgOuterClass is loaded and its
        // descriptor built.
        BaseMsgOuterClass.getDescriptor();
    }
}
