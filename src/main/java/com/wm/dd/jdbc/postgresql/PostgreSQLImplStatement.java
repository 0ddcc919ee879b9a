package com.wm.dd.jdbc.postgresql;

import com.wm.dd.jdbc.postgresqlbase.BaseImplConnection;
import com.wm.dd.jdbc.postgresqlbase.BaseImplResultSet;
import com.wm.dd.jdbc.postgresqlbase.BaseImplStatement;
import com.wm.dd.jdbc.postgresqlbase.ImplIOContext;
import com.wm.dd.jdbc.postgresqlbase.LengthAwareInputStream;
import com.wm.dd.jdbc.postgresqlbase.LobDataValue;
import com.wm.dd.jdbc.postgresqlbase.Parameter;
import com.wm.dd.jdbc.postgresqlbase.ParameterDescriptor;
import com.wm.dd.jdbc.postgresqlbase.ParameterSet;
import com.wm.dd.jdbc.postgresqlbase.ReturnedRowsResultSet;
import com.wm.dd.jdbc.postgresqlbase.SqlStatement;
import com.wm.dd.oracle.jdbc.base.DataValue;
import com.wm.dd.postgresqlutil.SqlText;

import java.io.InputStream;
import java.sql.BatchUpdateException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.text.ParseException;

public class PostgreSQLImplStatement extends BaseImplStatement {
   private static String footprint = "$Revision: #77 $";
   private PostgreSQLImplConnection connection;
   com.wm.dd.jdbc.postgresql.wp.WireConnection executor;
   com.wm.dd.jdbc.postgresql.wp.WireStream pgStream;
   public String statementName;
   private boolean prepared;
   private boolean parsed;
   public boolean skipFirstParam;
   public String tableName;
   public int state;
   private boolean rowDescSeen;
   private boolean binaryResult;
   private int updateCount;
   public PostgreSQLColumn[] parameters;
   private byte[] paramFormats;
   private byte[] paramTypeData;
   private int[] updateCounts;
   private int cachedParamCount = -1;
   private com.wm.dd.oracle.jdbc.base.ColumnList lastResult;
   DataValue[][] resultValues;
   boolean hasReturning = false;
   boolean pipelined = false;
   boolean lastBatchChunk = false;
   boolean batchSyncSent = false;
   int batchCounter = 0;
   boolean useExtendedTypes = false;
   ParameterSet pendingParams;
   boolean executed = false;
   private boolean copyMode = false;
   private StringBuilder buffer = new StringBuilder();
   boolean[] columnsNeeded;

   PostgreSQLImplStatement(PostgreSQLImplConnection connection) {
      this.connection = connection;
      this.executor = this.connection.wireConnection;
      this.state = 1;
      if (connection.getPrepareThreshold() > 1) {
         this.useExtendedTypes = true;
      }

   }

   @Override
   public void initialize(BaseImplConnection baseConnection, ImplIOContext ioContext) {
      super.initialize(baseConnection, ioContext);
      this.pgStream = new com.wm.dd.jdbc.postgresql.wp.WireStream(this.executor, ioContext);
   }

   final boolean[] allocateColumnMask(int count) {
      this.columnsNeeded = new boolean[count];
      return this.columnsNeeded;
   }

   private final void sendParse(ParameterSet params) throws SQLException {
      this.statementName = "PS" + this.connection.nextStatementId();
      com.wm.dd.jdbc.postgresql.wp.WireMessage message = this.pgStream.startMessage('P');
      message.writeCString(this.statementName);
      message.writeCString(this.getSqlWithReturning());
      if (super.sqlStatement.getType() == 3) {
         this.sendParamTypes(message);
      } else {
         message.writeInt16(0);
      }

      // describe the named statement, then sync
      message.beginMessage('D');
      message.writeByte((byte)83);
      message.writeCString(this.statementName);
      message.beginMessage('S');
      this.pgStream.send();
      this.processResponses(params);
   }

   private final void sendParamTypes(com.wm.dd.jdbc.postgresql.wp.WireMessage message) throws SQLException {
      int count = super.sqlStatement.getParameterCount();
      int index = 0;
      if (this.skipFirstParam) {
         ++index;
         message.writeInt16(count - 1);
         this.binaryResult = true;
      } else {
         message.writeInt16(count);
      }

      if (super.parameterSets == null) {
         for(int i = index; i < count; ++i) {
            message.writeInt32(0);
         }
      } else {
         ParameterSet params = (ParameterSet)super.parameterSets.get(0);

         for(; index < count; ++index) {
            boolean hasInput = false;
            boolean hasOutput = false;
            if (params.inputs[index] != null) {
               hasInput = true;
            }

            if (params.outputs[index] != null) {
               hasOutput = true;
               this.binaryResult = true;
            }

            if (hasOutput && !hasInput) {
               // output-only parameters are sent as void
               message.writeInt32(2278);
            } else {
               ParameterDescriptor descriptor = params.getDescriptor(index);
               int typeOid;
               if (descriptor != null) {
                  typeOid = descriptor.typeOid;
               } else if (this.connection.deferredPrepare && this.pipelined || this.connection.sendParameterTypes) {
                  typeOid = PostgreSQLImplConnection.toTypeOid(params.inputs[index].sqlType, this.useExtendedTypes);
               } else {
                  typeOid = 0;
               }

               message.writeInt32(typeOid);
            }
         }
      }

   }

   @Override
   public void bindParams(ParameterSet params) throws SQLException {
      this.hasReturning = super.returnGeneratedKeys || super.generatedKeyColumns != null;
      this.prepared = true;
      int index = 0;
      if (this.skipFirstParam) {
         super.sqlStatement.setParameterText(0, "");
         ++index;
      }

      int count = super.sqlStatement.getParameterCount();

      int marker;
      for(marker = 1; index < count; ++marker) {
         super.sqlStatement.setParameterText(index, "$" + marker);
         ++index;
      }

      if (this.connection.deferredPrepare) {
         this.pendingParams = params;
      }

      if (super.sqlStatement.getType() != 3) {
         if (!this.connection.deferredPrepare && !super.sqlStatement.isSimpleQuery()) {
            this.sendParse(params);
         }

      }
   }

   @Override
   public void execute() throws SQLException {
      this.state = 0;
      String sql = this.getCurrentStatement().getSql().trim();
      String copyTarget = null;
      com.wm.dd.jdbc.postgresql.copy.CopyStatementParser.CopyCommand copyCommand = null;
      if (sql.toUpperCase().startsWith("COPY")) {
         try {
            copyCommand = com.wm.dd.jdbc.postgresql.copy.CopyStatementParser.parse(sql);
         } catch (ParseException e) {
            throw super.implConnection.exceptions.createException(7025, new String[]{sql, e.getMessage()});
         }

         copyTarget = copyCommand.getTarget();
      }

      if (copyTarget != null && copyTarget.length() > 0) {
         this.copyMode = true;
         com.wm.dd.jdbc.postgresql.copy.CopyOperation operation = null;
         String direction;
         if ((direction = copyCommand.getDirection()) == null) {
            throw super.implConnection.exceptions.createException(7024, new String[]{sql});
         }

         if (direction.equals("STDIN")) {
            operation = new com.wm.dd.jdbc.postgresql.copy.CopyInOperation(this.connection, copyCommand);
         } else if (direction.equals("STDOUT")) {
            operation = new com.wm.dd.jdbc.postgresql.copy.CopyOutOperation(this.connection, copyCommand);
         }

         operation.setStream(this.pgStream);
         this.updateCount = operation.execute();
      } else {
         this.copyMode = false;
         this.updateCounts = null;
         this.resultValues = null;
         if (this.connection.deferredPrepare) {
            this.executed = true;
         }

         this.hasReturning = super.returnGeneratedKeys || super.generatedKeyColumns != null;
         if (this.prepared) {
            if (this.connection.deferredPrepare && this.connection.getPrepareThreshold() > 1 && !this.batchSyncSent) {
               this.executeBatchChunk();
            } else if (super.sqlStatement.isSimpleQuery()) {
               com.wm.dd.jdbc.postgresql.wp.WireMessage message = this.pgStream.startMessage('Q');
               String query = this.getSqlWithReturning();
               if (super.sqlStatement.getParameterCount() > 0) {
                  query = this.substituteParams((ParameterSet)super.parameterSets.get(0));
               }

               message.writeCString(query);
            } else {
               if (!this.parsed) {
                  this.sendParse((ParameterSet)super.parameterSets.get(0));
               }

               this.state = 0;
               this.sendBindExecuteCached();
            }
         } else {
            this.sendSimpleQuery();
         }

         this.rowDescSeen = false;
         this.pgStream.send();
      }
   }

   private final void sendSimpleQuery() throws SQLException {
      if (super.fetchSize > 0) {
         this.pipelined = true;
         this.parameters = null;
         this.sendBindExecute();
      } else {
         this.pgStream.startMessage('Q').writeCString(this.getSqlWithReturning());
      }

   }

   private final String substituteParams(ParameterSet params) throws SQLException {
      int count = params.getCount();
      int first = this.skipFirstParam ? 1 : 0;

      int index;
      String literal;
      Parameter parameter;
      DataValue value;
      int valueType;
      for(index = first; index < count; ++index) {
         parameter = params.inputs[index];
         value = null;
         if (parameter != null) {
            value = parameter.getValue();
         }

         if (value != null && !value.isNull()) {
            valueType = value.getType();
            switch (PostgreSQLImplConnection.toTypeOid(parameter.sqlType, true)) {
               case 16:
                  if (valueType != 9 && valueType != 1 && valueType != 3 && valueType != 4 && valueType != 5 && valueType != 6 && valueType != 7 && valueType != 8) {
                     literal = this.quoteString(value.getString(-1, this.connection.exceptions));
                  } else {
                     literal = value.getBoolean(this.connection.exceptions) ? this.quoteString("t") : this.quoteString("f");
                  }
                  break;
               case 17:
                  if (valueType == 14) {
                     InputStream stream = value.getBinaryStream();
                     long length = -1L;
                     if (stream instanceof LengthAwareInputStream) {
                        length = ((LengthAwareInputStream)stream).getLength();
                     }

                     if (length == -1L) {
                        literal = this.toHexLiteral(this.toHex(value.getBytes(-1, this.connection.exceptions)));
                     } else {
                        literal = this.toHexLiteral(this.readStreamHex(stream, length));
                     }
                  } else {
                     literal = this.toHexLiteral(this.toHex(value.getBytes(-1, this.connection.exceptions)));
                  }
                  break;
               case 20:
                  literal = this.numberLiteral(String.valueOf(value.getLong(this.connection.exceptions)));
                  break;
               case 21:
                  literal = this.numberLiteral(String.valueOf(value.getShort(this.connection.exceptions)));
                  break;
               case 23:
                  literal = this.numberLiteral(String.valueOf(value.getInt(this.connection.exceptions)));
                  break;
               case 700:
                  literal = this.numberLiteral(String.valueOf(value.getFloat(this.connection.exceptions)));
                  break;
               case 701:
                  literal = this.numberLiteral(String.valueOf(value.getDouble(this.connection.exceptions)));
                  break;
               case 1082:
                  if (valueType == 11) {
                     literal = this.quoteString(String.valueOf(value.getDate(-9999, this.connection.exceptions)));
                  } else if (valueType == 13) {
                     literal = this.quoteString(String.valueOf(value.getTimestamp(-9999, this.connection.exceptions)));
                  } else {
                     literal = this.quoteString(value.getString(-1, this.connection.exceptions));
                  }
                  break;
               case 1083:
               case 1266:
                  if (valueType == 12) {
                     literal = this.quoteString(String.valueOf(value.getTime(-9999, this.connection.exceptions)));
                  } else if (valueType == 13) {
                     literal = this.quoteString(String.valueOf(value.getTimestamp(-9999, this.connection.exceptions)));
                  } else {
                     literal = this.quoteString(value.getString(-1, this.connection.exceptions));
                  }
                  break;
               case 1114:
               case 1184:
                  if (valueType == 12) {
                     literal = this.quoteString(this.formatTime(value.getTime(-9999, this.connection.exceptions)));
                  } else if (valueType == 11) {
                     literal = this.quoteString(String.valueOf(value.getDate(-9999, this.connection.exceptions)));
                  } else if (valueType == 13) {
                     literal = this.quoteString(String.valueOf(value.getTimestamp(-9999, this.connection.exceptions)));
                  } else {
                     literal = this.quoteString(value.getString(-1, this.connection.exceptions));
                  }
                  break;
               case 1560:
               case 1562:
                  if (valueType != 2 && valueType != 14 && valueType != 19) {
                     if (valueType == 9) {
                        literal = this.toBitLiteral(value.getBoolean(this.connection.exceptions) ? "1" : "0");
                     } else {
                        literal = this.toBitLiteral(value.getString(-1, this.connection.exceptions));
                     }
                  } else {
                     literal = this.bitsToString(value.getBytes(-1, this.connection.exceptions));
                  }
                  break;
               case 1700:
                  if (valueType == 9) {
                     literal = this.numberLiteral(String.valueOf(value.getInt(this.connection.exceptions)));
                  } else {
                     literal = this.quoteString(value.getString(-1, this.connection.exceptions)) + "::numeric";
                  }
                  break;
               default:
                  literal = this.quoteString(value.getString(-1, this.connection.exceptions));
            }

            super.sqlStatement.setParameterText(index, literal);
         } else {
            super.sqlStatement.setParameterText(index, "null");
         }
      }

      return this.getSqlWithReturning();
   }

   // a negative number in parentheses, so that it cannot join a minus sign before it; NaN and Infinity quoted
   private final String numberLiteral(String text) {
      if (Character.isLetter(text.charAt(text.length() - 1))) {
         return this.quoteString(text) + "::float8";
      }
      return text.startsWith("-") ? "(" + text + ")" : text;
   }

   private final String formatTime(Time time) {
      return "1970-01-01 " + time.toString() + "." + String.format("%03d", Math.floorMod(time.getTime(), 1000L));
   }

   private final String bitsToString(byte[] bytes) {
      this.buffer.setLength(0);
      if (bytes != null && bytes.length > 0) {
         for(int i = 0; i < bytes.length; ++i) {
            byte b = bytes[i];
            this.buffer.append(b >> 7 & 1);
            this.buffer.append(b >> 6 & 1);
            this.buffer.append(b >> 5 & 1);
            this.buffer.append(b >> 4 & 1);
            this.buffer.append(b >> 3 & 1);
            this.buffer.append(b >> 2 & 1);
            this.buffer.append(b >> 1 & 1);
            this.buffer.append(b & 1);
         }
      }

      return this.toBitLiteral(this.buffer.toString());
   }

   private final String readStreamHex(InputStream stream, long length) throws SQLException {
      int read = -1;
      this.buffer.setLength(0);
      if (length <= 0L) {
         return this.toHex("".getBytes());
      } else {
         try {
            long remaining = length;

            do {
               int chunkSize = remaining > 2147483647L ? Integer.MAX_VALUE : (int)remaining;
               byte[] chunk = new byte[chunkSize];
               int offset = 0;

               int total;
               for(total = 0; total < chunkSize && (read = stream.read(chunk, offset, chunk.length - offset)) != -1; total += read) {
                  offset += read;
               }

               // a stream shorter than its length is an error, not zero bytes
               if (total < chunkSize) {
                  throw super.implConnection.exceptions.createException(6031);
               }

               this.buffer.append(this.toHex(chunk));
               remaining -= 2147483647L;
            } while(remaining > 0L);
         } catch (Exception e) {
            throw super.implConnection.exceptions.wrapException(e);
         }

         return this.buffer.toString();
      }
   }

   private final String quoteString(String text) {
      this.buffer.setLength(0);
      if (text != null) {
         String escaped = SqlText.escapeLiteral(text);
         this.buffer.append('\'').append(escaped).append('\'');
      }

      return this.buffer.toString();
   }

   private final String toHex(byte[] bytes) {
      StringBuilder builder = new StringBuilder();
      if (bytes != null) {
         byte[] source = bytes;
         int length = bytes.length;

         for(int i = 0; i < length; ++i) {
            byte b = source[i];
            builder.append(com.wm.dd.postgresqlutil.HexUtil.toHex(b));
         }
      }

      return builder.toString();
   }

   private final String toBitLiteral(String bits) {
      StringBuilder builder = new StringBuilder();
      if (bits != null) {
         builder.append("B").append('\'').append(SqlText.escapeLiteral(bits)).append('\'');
      }

      return builder.toString();
   }

   private final String toHexLiteral(String hex) {
      this.buffer.setLength(0);
      if (hex != null) {
         // backslashes are literal only with standard_conforming_strings on
         this.buffer.append(this.connection.statusParameterOn ? "'\\x" : "E'\\\\x").append(hex).append("'::bytea");
      }

      return this.buffer.toString();
   }

   private final void executeBatchChunk() throws SQLException {
      int threshold = this.connection.getPrepareThreshold();
      this.pendingParams = (ParameterSet)super.parameterSets.get(0);
      this.pipelined = true;
      this.state = 0;
      ++this.batchCounter;
      // unnamed statements until the prepare threshold is reached, then a named one
      if (this.batchCounter < threshold) {
         this.statementName = "I";
         this.sendBindExecute();
      } else if (this.batchCounter == threshold) {
         this.lastBatchChunk = true;
         this.statementName = "PS" + this.connection.nextStatementId();
         this.sendBindExecute();
      } else {
         this.pipelined = false;
         this.sendBindExecuteCached();
      }

   }

   private final void sendBindExecute() throws SQLException {
      com.wm.dd.jdbc.postgresql.wp.WireMessage message;
      if (null != this.statementName && !this.statementName.startsWith("I")) {
         message = this.pgStream.startMessage('P', false);
      } else {
         message = this.pgStream.startMessage('P', true);
      }

      if (null != this.statementName && !this.statementName.startsWith("I")) {
         message.writeCString(this.statementName);
      } else {
         message.writeEmptyCString();
      }

      message.writeCString(this.getSqlWithReturning());
      this.sendParamTypes(message);
      message.beginMessage('B');
      message.writeEmptyCString();
      if (null != this.statementName && !this.statementName.startsWith("I")) {
         message.writeCString(this.statementName);
      } else {
         message.writeEmptyCString();
      }

      if (null == super.parameterSets) {
         message.writeInt32(0);
      } else {
         this.sendParamValues(message, (ParameterSet)super.parameterSets.get(0));
      }

      this.sendResultFormats(message);
      message.beginMessage('D');
      message.writeByte((byte)80);
      message.writeEmptyCString();
      this.sendExecuteSync(message);
   }

   private final void sendBindExecuteCached() throws SQLException {
      com.wm.dd.jdbc.postgresql.wp.WireMessage message = this.pgStream.startMessage('B');
      message.writeEmptyCString();
      message.writeCString(this.statementName);
      this.sendParamValues(message, (ParameterSet)super.parameterSets.get(0));
      this.sendResultFormats(message);
      this.sendExecuteSync(message);
   }

   private final void sendResultFormats(com.wm.dd.jdbc.postgresql.wp.WireMessage message) throws SQLException {
      if (this.parameters != null && !this.pipelined) {
         int count = this.parameters.length;
         if (this.paramFormats == null || this.paramFormats.length != count << 1) {
            this.paramFormats = new byte[count << 1];

            for(int i = 0; i < count; ++i) {
               this.paramFormats[(i << 1) + 1] = (byte)this.parameters[i].formatCode;
            }
         }

         message.writeInt16(count);
         message.writeBytes(this.paramFormats, 0, this.paramFormats.length);
      } else {
         message.writeZeroCount();
      }

   }

   private final void sendExecuteSync(com.wm.dd.jdbc.postgresql.wp.WireMessage message) throws SQLException {
      message.beginMessage('E');
      message.writeEmptyCString();
      message.writeInt32(super.fetchSize);
      message.beginMessage('S');
   }

   @Override
   public int fetchResult() throws SQLException {
      if (this.state == 1) {
         return 1;
      } else if (this.copyMode) {
         this.state = 1;
         return 3;
      } else if (this.updateCounts == null) {
         ParameterSet params = null;
         if (super.parameterSets != null) {
            params = (ParameterSet)super.parameterSets.get(0);
         }

         this.processResponses(params);
         if (this.state == 1) {
            return 1;
         }

         while(this.hasReturning && this.state == 2) {
            this.processResponses(params);
         }

         int result = this.state;
         // consume a pending ReadyForQuery
         if (this.pgStream.peekType() == 90) {
            this.pgStream.skipPeeked();
            this.pgStream.finishReady();
            this.state = 1;
         }

         return result;
      } else {
         return 3;
      }
   }

   @Override
   public com.wm.dd.oracle.jdbc.base.ColumnList prepareResult(com.wm.dd.oracle.jdbc.base.ColumnList columns) throws SQLException {
      if (this.connection.deferredPrepare && this.prepared && !this.executed) {
         this.executed = true;
         if (this.connection.getPrepareThreshold() > 1) {
            com.wm.dd.jdbc.postgresql.wp.WireMessage message = this.pgStream.startMessage('P', true);
            message.writeEmptyCString();
            message.writeCString(this.getSqlWithReturning());
            message.writeZeroCount();
            message.beginMessage('D');
            message.writeByte((byte)83);
            message.writeEmptyCString();
            message.beginMessage('S');
            this.pgStream.send();
            this.processResponses(this.pendingParams);
         } else {
            this.sendParse(this.pendingParams);
         }
      }

      if (super.cursorMode != 0) {
         return columns;
      } else {
         if (this.parameters != null) {
            if (this.connection.describeColumns && this.parameters.length > 0) {
               this.fetchColumnMetadata(super.sqlStatement);
            }

            columns = new com.wm.dd.oracle.jdbc.base.ColumnList();

            for(int i = 0; i < this.parameters.length; ++i) {
               columns.add(this.parameters[i]);
            }
         } else {
            columns = null;
         }

         return columns;
      }
   }

   public void fetchColumnMetadata(SqlStatement statement) throws SQLException {
      int lastOid = 0;
      int columnZeroCount = 0;
      int tableCount = 0;
      com.wm.dd.jdbc.postgresql.wp.WireStream stream = new com.wm.dd.jdbc.postgresql.wp.WireStream(this.executor, super.ioContext);
      StringBuilder query = new StringBuilder(4096);
      boolean isPostgreSQL = this.connection.isPostgreSQLServer;
      long majorVersion = this.connection.serverMajorVersion;
      query.append("select c.oid,a.attnum,n.nspname,c.relname,a.attname,t.typname,a.attnotnull,");
      query.append(isPostgreSQL && majorVersion >= 12L ? "pg_catalog.pg_get_expr(d.adbin, d.adrelid)" : "d.adsrc");
      query.append(",r.contype from ((((pg_catalog.pg_class c inner join pg_catalog.pg_namespace n on n.oid=c.relnamespace and (");

      for(int i = 0; i < this.parameters.length; ++i) {
         if (lastOid != this.parameters[i].tableOid && this.parameters[i].tableOid > 0) {
            lastOid = this.parameters[i].tableOid;
            if (tableCount > 0) {
               query.append(" or ");
            }

            ++tableCount;
            query.append("c.oid=");
            query.append(this.parameters[i].tableOid);
         }
      }

      if (tableCount > 0) {
         query.append(")) inner join pg_catalog.pg_attribute a on (not a.attisdropped) and ");
         String sql = statement.getSql().toLowerCase();
         int fromIndex = sql.indexOf("from");
         int starIndex = sql.indexOf(42);
         // "select *" covers every user column
         if (starIndex > 0 && fromIndex > starIndex) {
            query.append("a.attnum>0");
         } else {
            query.append('(');
            int columnCount = 0;

            for(int i = 0; i < this.parameters.length; ++i) {
               if (this.parameters[i].columnNumber == 0) {
                  ++columnZeroCount;
               }

               if (columnCount > 0) {
                  query.append(" or ");
               }

               ++columnCount;
               query.append("a.attnum=");
               query.append(Short.toString(this.parameters[i].columnNumber));
            }

            query.append(')');
         }

         query.append(" and a.attrelid=c.oid) inner join pg_catalog.pg_type t on t.oid=a.atttypid) ");
         query.append("left outer join pg_attrdef d on a.atthasdef and d.adrelid=a.attrelid and d.adnum=a.attnum)");
         query.append(" left outer join pg_constraint r on r.conrelid=a.attrelid and r.conkey=array[a.attnum]");
         stream.startMessage('Q').writeCString(query.toString());
         this.rowDescSeen = false;
         stream.send();
         if (84 == stream.readType()) {
            this.parameters = stream.readColumnMetadata(this.connection.multiRowInsertDefault, this.parameters, columnZeroCount);
         } else {
            stream.skipToReady();
         }
      }

   }

   @Override
   public int getUpdateCount() throws SQLException {
      return this.updateCount;
   }

   @Override
   public void close() throws SQLException {
      if (this.state != 0 && this.state != 1) {
         this.pgStream.skipToReady();
      }

      if (this.parsed && (!this.connection.deferredPrepare || this.lastBatchChunk)) {
         this.connection.executeInternal("DEALLOCATE \"" + this.statementName + "\"");
      }

      this.closeLobs();
   }

   public void closeLobs() {
      if (this.parameters == null) {
         return;
      }

      int count = this.parameters.length;

      try {
         for(int i = 0; i < count; ++i) {
            if (this.parameters[i] != null) {
               int typeCode = this.parameters[i].value.getType();
               if (typeCode == 166 || typeCode == 172) {
                  ((LobDataValue)this.parameters[i].value).release();
               }
            }
         }
      } catch (SQLException e) {
      }

   }

   @Override
   public void cancel() throws SQLException {
      com.wm.dd.jdbc.postgresql.wp.WireConnection cancelConnection = new com.wm.dd.jdbc.postgresql.wp.WireConnection(this.connection);
      com.wm.dd.jdbc.postgresql.wp.WireStream cancelStream = new com.wm.dd.jdbc.postgresql.wp.WireStream(cancelConnection, super.ioContext);
      com.wm.dd.jdbc.postgresql.wp.WireMessage message = cancelStream.startMessage('\u0000');
      // cancel request code followed by the backend key data
      message.writeInt32(80877102);
      message.writeInt32(this.connection.backendProcessId);
      message.writeInt32(this.connection.backendSecretKey);
      try {
         cancelStream.send();
         this.pgStream.cancelled = true;
      } finally {
         cancelConnection.close();
      }
   }

   @Override
   public void flush() throws SQLException {
      this.pgStream.skipToReady();
   }

   @Override
   public com.wm.dd.oracle.jdbc.base.ColumnList getLastResult() throws SQLException {
      return this.lastResult;
   }

   @Override
   public BaseImplResultSet getResultSet() throws SQLException {
      return new ReturnedRowsResultSet(this.resultValues);
   }

   @Override
   public boolean isBatchDisabled() {
      return !this.isMultiRowBatch();
   }

   @Override
   public boolean isMultiRowBatch() {
      if (super.sqlStatement.getType() != 4) {
         return false;
      } else if (super.parameterBatch.getSize() <= 1) {
         return false;
      } else {
         String mechanism = super.implConnection.properties.getProperty("BatchMechanism");
         if (mechanism != null && mechanism.length() != 0) {
            if (mechanism.equalsIgnoreCase("MultiRowInsert")) {
               return true;
            }
         } else if (this.connection.multiRowInsertDefault) {
            return true;
         }

         return false;
      }
   }

   @Override
   public int getMaxBatchSize() {
      return 32767;
   }

   @Override
   public boolean isBatchable() {
      return true;
   }

   @Override
   public void executeBatch() throws SQLException {
      this.state = 0;
      if (this.connection.isPostgreSQLServer && super.sqlStatement.isSimpleQuery()) {
         this.sendParse(this.pendingParams);
      }

      if (super.parameterSets != null) {
         if (this.connection.deferredPrepare) {
            this.pipelined = false;
            this.useExtendedTypes = false;
            this.pendingParams = (ParameterSet)super.parameterSets.get(0);
            if (!this.lastBatchChunk) {
               this.sendParse(this.pendingParams);
               this.lastBatchChunk = true;
               this.syncBatchTypes();
               this.state = 0;
            }
         }

         String mechanism = this.connection.properties.getProperty("BatchMechanism");
         if ("Copy".equalsIgnoreCase(mechanism) && super.sqlStatement.getType() == 4 && super.parameterSets.size() > 1 && super.sqlStatement.getParameterCount() > 0 && !this.hasBinaryParam((ParameterSet)super.parameterSets.get(0), super.sqlStatement.getParameterCount()) && this.connection.isPostgreSQLServer && this.connection.serverMajorVersion >= 8L) {
            this.updateCounts = (new com.wm.dd.jdbc.postgresql.copy.CopyBatchExecutor(this.connection)).execute(this.pgStream, super.sqlStatement, super.parameterSets, this.connection.serverMajorVersion > 9L || this.connection.serverMajorVersion == 9L && this.connection.serverMinorVersion > 0);
         } else {
            this.sendBatchMessages();
            if (this.connection.deferredPrepare && !this.batchSyncSent) {
               this.batchSyncSent = true;
            }
         }
      } else {
         this.sendSimpleBatch();
      }

   }

   private final void syncBatchTypes() {
      super.parameterBatch.template.descriptors = this.pendingParams.descriptors;

      for(int i = 0; i < super.parameterSets.size(); ++i) {
         ((ParameterSet)super.parameterSets.elementAt(i)).descriptors = this.pendingParams.descriptors;
      }

   }

   final boolean hasBinaryParam(ParameterSet params, int count) {
      Parameter[] inputs = params.inputs;

      for(int i = 0; i < count; ++i) {
         Parameter parameter = inputs[i];
         if (!parameter.isNull()) {
            int dataType = parameter.getDataType();
            if (dataType >= 14 && dataType != 18) {
               return true;
            }
         }
      }

      return false;
   }

   private final void sendBatchMessages() throws SQLException {
      if (super.sqlStatement.getType() == 1) {
         throw new com.wm.dd.oracle.jdbc.base.BatchException(this.connection.exceptions.createException(6053), new int[0]);
      } else {
         int size = super.parameterSets.size();
         int pending = 0;
         int received = 0;
         com.wm.dd.jdbc.postgresql.wp.WireMessage message = this.pgStream.startMessage('B');
         BatchWorker worker = null;
         int[] counts = null;
         int[] chunkCounts;
         if (this.executor.concurrentBatchResults) {
            worker = new BatchWorker(size);
            worker.start();
         } else {
            counts = new int[size];
         }

         boolean firstChunk = true;

         for(int i = 0; i < size; ++i) {
            message.writeEmptyCString();
            message.writeCString(this.statementName);
            try {
               this.sendParamValues(message, (ParameterSet)super.parameterSets.get(i));
            } catch (SQLException e) {
               // a Sync ends what was sent, so that the worker reads to its ReadyForQuery and ends
               if (worker != null) {
                  this.pgStream.startMessage('S');
                  this.pgStream.send();
                  try {
                     worker.join();
                  } catch (InterruptedException ie) {
                     Thread.currentThread().interrupt();
                  }
               }
               throw e;
            }
            message.writeZeroCount();
            message.beginMessage('E');
            message.writeEmptyCString();
            message.writeInt32(0);
            ++pending;
            // on the worker's error, stop sending; the Sync below still ends the request
            if (this.executor.concurrentBatchResults && worker.getError() != null) {
               break;
            }

            if (pending == this.executor.batchChunkSize) {
               if (i == size - 1) {
                  break;
               }

               if (!this.executor.concurrentBatchResults) {
                  message.beginMessage('S');
               }

               this.pgStream.send(firstChunk);
               if (!this.executor.concurrentBatchResults) {
                  chunkCounts = this.receiveResults(pending, counts, received);
                  int[] values = chunkCounts;
                  int length = chunkCounts.length;

                  for(int j = 0; j < length; ++j) {
                     int count = values[j];
                     counts[received++] = count;
                  }
               }

               firstChunk = false;
               this.pgStream.resetBuffer();
               pending = 0;
            }

            if (i != size - 1) {
               message.beginMessage('B');
            }
         }

         message.beginMessage('S');
         this.pgStream.send(firstChunk);
         if (this.executor.concurrentBatchResults) {
            try {
               worker.join();
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
               throw new SQLException("Threading was interrupted while waiting on a join", "HY000", 6052);
            }

            this.checkWorkerError(worker);
            this.updateCounts = worker.getResults();
         } else {
            chunkCounts = this.receiveResults(pending, counts, received);
            int[] values = chunkCounts;
            int length = chunkCounts.length;

            for(int j = 0; j < length; ++j) {
               int count = values[j];
               counts[received++] = count;
            }

            this.updateCounts = counts;
         }

      }
   }

   private final void sendSimpleBatch() throws SQLException {
      int statementCount = super.sqlStatement.getStatementCount();
      StringBuilder builder = this.connection.getSharedBuilder();

      for(int i = 0; i < statementCount; ++i) {
         super.sqlStatement.next();
         String sql = super.sqlStatement.getSql();
         if (super.sqlStatement.getType() == 1) {
            throw new com.wm.dd.oracle.jdbc.base.BatchException(this.connection.exceptions.createException(6053), new int[0]);
         }

         builder.append(SqlText.toSequence(sql), SqlText.startOffset(sql), sql.length());
         if (i != statementCount - 1) {
            builder.append(';');
         }
      }

      this.pgStream.startMessage('Q').writeCString(builder.toString());
      this.pgStream.send();
      this.updateCounts = this.receiveResults(statementCount, null, 0);
   }

   public int[] receiveResults(int expected, int[] previousCounts, int previousCount) throws SQLException {
      int[] counts = new int[expected];
      int received = 0;
      if (this.executor.pipelining && this.pgStream.peekType() == 50) {
         this.pgStream.skipPeeked();
         if (this.pgStream.peekType() == 67) {
            this.pgStream.skipPeeked();
            this.pgStream.readUpdateCount();
         }
      }

      boolean done = false;
      SQLException error = null;

      while(!done) {
         switch(this.pgStream.readType()) {
            case 67:
               if (received < expected) {
                  counts[received++] = this.pgStream.readUpdateCount();
               } else {
                  this.pgStream.skipBody();
               }
               break;
            case 69:
               error = this.pgStream.readError();
               done = true;
               break;
            case 78:
               this.pgStream.readNotice();
               break;
            case 90:
               this.pgStream.readReady();
               done = true;
         }

         if (error != null) {
            int[] read = counts;
            counts = new int[received + previousCount];
            System.arraycopy(read, 0, counts, previousCount, received);
            if (previousCounts != null && this.connection.jdbcConnection.getAutoCommit()) {
               for(int i = 0; i < previousCount; ++i) {
                  counts[i] = previousCounts[i];
               }
            }

            throw new BatchUpdateException(error.getMessage() + " The entire batch operation was rolled back.", error.getSQLState(), error.getErrorCode(), counts);
         }
      }

      return counts;
   }

   public void checkWorkerError(BatchWorker worker) throws SQLException {
      SQLException error = null;
      error = worker.getError();
      if (error != null) {
         throw error;
      }
   }

   @Override
   public int[] getUpdateCounts() throws SQLException {
      return this.updateCounts;
   }

   @Override
   public BaseImplResultSet createResultSet(int kind) throws SQLException {
      PostgreSQLImplResultSet resultSet;
      if (kind == 1) {
         resultSet = new PostgreSQLImplExtendedResultSet();
      } else {
         resultSet = new PostgreSQLImplResultSet();
      }

      resultSet.attach(this);
      return resultSet;
   }

   @Override
   public BaseImplResultSet createDefaultResultSet() throws SQLException {
      PostgreSQLImplResultSet resultSet = new PostgreSQLImplResultSet();
      resultSet.attach(this);
      return resultSet;
   }

   @Override
   public int getResultFlag() {
      return super.cursorMode == 0 ? 0 : 1;
   }

   @Override
   public String getCursorName() {
      return null;
   }

   final int findBatchBoundary(ResultSet rows, int required) throws SQLException {
      int rowCount = 0;

      while(rows.next()) {
         ++rowCount;
      }

      if (rowCount == 0) {
         return -1;
      } else {
         rows.beforeFirst();
         boolean hasRow = true;
         int boundary = -1;
         int previousPosition = -1;
         int position = 0;
         int row = 0;
         int start = 1;
         int run = 0;
         int typeOid = 0;

         while(hasRow) {
            hasRow = rows.next();
            if (hasRow) {
               ++row;
               position = rows.getInt(7);
               typeOid = rows.getInt(6);
            }

            if (position > previousPosition && hasRow) {
               if (typeOid == 1790) {
                  if (position == 0) {
                     ++run;
                  }
               } else {
                  ++run;
               }
            } else {
               if (run >= required) {
                  // more than one matching overload is ambiguous
                  if (boundary != -1) {
                     String[] names = new String[]{this.tableName};
                     throw this.connection.exceptions.createException(7002, names);
                  }

                  boundary = start;
               }

               run = 1;
               start = row;
            }

            previousPosition = position;
         }

         return boundary;
      }
   }

   @Override
   public void describeParams(ParameterSet params) throws SQLException {
      if (this.connection.deferredPrepare && !this.parsed && this.tableName == null) {
         if (this.connection.getPrepareThreshold() > 1) {
            com.wm.dd.jdbc.postgresql.wp.WireMessage message = this.pgStream.startMessage('P', true);
            message.writeEmptyCString();
            message.writeCString(this.getSqlWithReturning());
            this.sendParamTypes(message);
            message.beginMessage('D');
            message.writeByte((byte)83);
            message.writeEmptyCString();
            message.beginMessage('S');
            this.pgStream.send();
            this.processResponses(params);
         } else {
            this.sendParse(params);
         }
      }

      if (!this.parsed) {
         if (this.tableName == null) {
            return;
         }

         ResultSet rows = null;

         try {
            String query = MetadataQueryBuilder.procedureColumnsQuery(this.connection, null, this.tableName, null, true);
            java.sql.PreparedStatement procedureColumns = this.connection.jdbcConnection.prepareStatement(query, 1004, 1007);
            procedureColumns.setString(1, this.tableName);
            rows = procedureColumns.executeQuery();
            int start = this.findBatchBoundary(rows, this.columnsNeeded.length);
            if (start < 0) {
               return;
            }

            boolean positioned = rows.absolute(start);
            int descriptorIndex = 0;

            for(int i = 0; i < this.columnsNeeded.length; ++i) {
               int typeOid = rows.getInt(6);
               if (i != 0) {
                  // skip refcursor rows
                  for(; positioned && typeOid == 1790; typeOid = rows.getInt(6)) {
                     positioned = rows.next();
                     if (!positioned) {
                        break;
                     }
                  }
               }

               if (!this.columnsNeeded[i]) {
                  if (!positioned) {
                     return;
                  }

                  TypeDescriptor typeDescriptor = this.connection.getTypeDescriptor(typeOid, -1, -1, 2, -1);
                  ParameterDescriptor descriptor = new ParameterDescriptor();
                  descriptor.typeOid = typeOid;
                  descriptor.dataType = typeDescriptor.dataType;
                  descriptor.precision = typeDescriptor.precision;
                  descriptor.scale = typeDescriptor.scale;
                  descriptor.length = typeDescriptor.length;
                  descriptor.nullable = false;
                  descriptor.encoding = this.executor.getEncoding();
                  descriptor.category = 1;
                  descriptor.parameterMode = this.mapDataType(rows.getInt(5));
                  descriptor.valueTemplate = DataValue.createForType(descriptor.dataType);
                  params.setDescriptor(descriptorIndex++, descriptor);
               }

               positioned = rows.next();
            }
         } finally {
            if (rows != null) {
               rows.close();
            }

         }

      }
   }

   private final int mapDataType(int mode) {
      switch(mode) {
         case 1:
            return 1;
         case 2:
            return 2;
         case 3:
            return 4;
         default:
            return 0;
      }
   }

   @Override
   public void reset(SqlStatement statement) throws SQLException {
      this.binaryResult = false;
      this.skipFirstParam = statement.hasReturnMarker();
      this.tableName = statement.getProcedureName();
      this.allocateColumnMask(statement.getParameterCount());
      super.reset(statement);
      this.closeLobs();
   }

   @Override
   public void setConnection(BaseImplConnection baseConnection) {
   }

   @Override
   public void bindCursor(BaseImplResultSet resultSet) throws SQLException {
      ((PostgreSQLImplResultSet)resultSet).attach(this);
   }

   public void processResponses(ParameterSet params) throws SQLException {
      if (this.connection.deferredPrepare && this.prepared && this.pipelined) {
         this.parameters = null;
      }

      com.wm.dd.jdbc.postgresql.wp.WireStream stream = this.pgStream;
      byte type = this.pgStream.readType();
      boolean parseComplete = false;

      while(true) {
         switch(type) {
            case 49:
               // ParseComplete
               if (this.prepared) {
                  parseComplete = true;
                  this.parsed = true;
               }
               break;
            case 50:
               // BindComplete
               if (!this.executor.pipelining && this.parameters != null && !this.binaryResult) {
                  if (this.pgStream.peekType() == 69) {
                     break;
                  }

                  this.state = 2;
                  return;
               }
               break;
            case 67:
               // CommandComplete
               this.updateCount = stream.readUpdateCount();
               byte next = stream.peekType();
               if (this.updateCount == -1) {
                  break;
               }

               this.state = 3;
               return;
            case 68:
               // DataRow
               if (!this.hasReturning && (!this.binaryResult || super.parameterSets == null || this.rowDescSeen)) {
                  stream.skipBody();
                  break;
               }

               stream.readDataRow(this.parameters);
               if (super.parameterSets != null) {
                  ParameterSet first = (ParameterSet)super.parameterSets.get(0);
                  int count = first.getCount();
                  int column = 0;

                  for(int i = 0; i < count; ++i) {
                     Parameter output = first.outputs[i];
                     if (output != null) {
                        output.setValue(this.parameters[column++].value);
                     }
                  }
               }

               if (this.hasReturning) {
                  this.lastResult = new com.wm.dd.oracle.jdbc.base.ColumnList();
                  DataValue[][] rows = new DataValue[this.resultValues == null ? 1 : this.resultValues.length + 1][];
                  if (this.resultValues != null) {
                     System.arraycopy(this.resultValues, 0, rows, 0, this.resultValues.length);
                  }
                  this.resultValues = rows;
                  rows[rows.length - 1] = new DataValue[this.parameters.length];

                  for(int i = 0; i < this.parameters.length; ++i) {
                     this.lastResult.add(this.parameters[i]);
                     rows[rows.length - 1][i] = this.parameters[i].value;
                  }
               }

               this.rowDescSeen = true;
               break;
            case 69:
               // ErrorResponse
               this.disablePipelining();
               this.state = 1;
               throw stream.readError();
            case 78:
               // NoticeResponse
               stream.readNotice();
               break;
            case 83:
               // ParameterStatus
               if (2 != stream.matchParameterName(PostgreSQLImplConnection.statusParameterName)) {
                  stream.skipParameterValue();
                  break;
               }

               String value = stream.readString();
               if (value.equals("on")) {
                  this.connection.statusParameterOn = true;
                  break;
               }

               if (value.equals("off")) {
                  this.connection.statusParameterOn = false;
               }
               break;
            case 84:
               // RowDescription
               if (!this.isPipelined(parseComplete)) {
                  if (stream.cancelled) {
                     this.parameters = stream.readRowDescription(this.connection, super.sqlStatement.getType() != 3);
                     stream.skipToReady();
                     throw this.connection.exceptions.createException(6078, "HY008");
                  }

                  this.parameters = stream.readRowDescription(this.connection, false);
                  this.state = 2;
                  return;
               }

               this.parameters = stream.readRowDescription(this.connection, super.sqlStatement.getType() != 3);
               break;
            case 90:
               // ReadyForQuery
               this.pgStream.readReady();
               this.state = 1;
               return;
            case 116:
               // ParameterDescription
               stream.readParameterDescription(this.connection, params, this.skipFirstParam);
         }

         type = stream.readType();
      }
   }

   private final boolean isPipelined(boolean parseComplete) {
      boolean result;
      if (!this.connection.deferredPrepare) {
         result = parseComplete;
      } else if (parseComplete && (this.binaryResult || !this.pipelined)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private final void disablePipelining() {
      if (this.connection.deferredPrepare && this.executor.pipelining && this.prepared && this.connection.getPrepareThreshold() > 1) {
         this.executor.pipelining = false;
      }

   }

   private final void sendParamValues(com.wm.dd.jdbc.postgresql.wp.WireMessage message, ParameterSet params) throws SQLException {
      int count = params.getCount();
      int first = 0;
      if (this.skipFirstParam) {
         ++first;
      }

      // parameter format codes are cached until the parameter count changes
      if (this.cachedParamCount != count - first) {
         this.cachedParamCount = count - first;
         this.paramTypeData = new byte[this.cachedParamCount << 1];
         int slot = 0;

         for(int i = first; i < count; ++i) {
            int typeOid;
            ParameterDescriptor descriptor = params.getDescriptor(i);
            if (descriptor != null) {
               typeOid = descriptor.typeOid;
            } else if (params.inputs[i] == null) {
               typeOid = 2278;
            } else {
               typeOid = PostgreSQLImplConnection.toTypeOid(params.inputs[i].sqlType, this.useExtendedTypes);
            }

            this.paramTypeData[(slot << 1) + 1] = PostgreSQLImplConnection.toFormatCode(typeOid);
            ++slot;
         }
      }

      message.writeInt16(this.cachedParamCount);
      if (this.cachedParamCount > 0) {
         message.writeBytes(this.paramTypeData, 0, this.paramTypeData.length);
      }

      message.writeInt16(this.cachedParamCount);

      for(int index = first; index < count; ++index) {
         Parameter parameter = params.inputs[index];
         DataValue value = null;
         if (parameter != null) {
            value = parameter.getValue();
         }

         if (value != null && !value.isNull()) {
            int valueType = value.getType();
            ParameterDescriptor descriptor = params.getDescriptor(index);
            int typeOid;
            if (descriptor != null) {
               typeOid = descriptor.typeOid;
            } else {
               typeOid = PostgreSQLImplConnection.toTypeOid(params.inputs[index].sqlType, this.useExtendedTypes);
            }

            switch(typeOid) {
               case 16:
                  if (valueType != 9 && valueType != 1 && valueType != 3 && valueType != 4 && valueType != 5 && valueType != 6 && valueType != 7 && valueType != 8) {
                     message.writeText(value.getString(-1, this.connection.exceptions));
                  } else {
                     message.writeBoolean(value.getBoolean(this.connection.exceptions));
                  }
                  break;
               case 17:
                  if (valueType == 14) {
                     InputStream stream = value.getBinaryStream();
                     long length = -1L;
                     if (stream instanceof LengthAwareInputStream) {
                        length = ((LengthAwareInputStream)stream).getLength();
                     }

                     if (length == -1L) {
                        message.writeBinary(value.getBytes(-1, this.connection.exceptions));
                     } else {
                        message.writeStream(stream, length);
                     }
                  } else {
                     message.writeBinary(value.getBytes(-1, this.connection.exceptions));
                  }
                  break;
               case 20:
                  message.writeInt8(value.getLong(this.connection.exceptions));
                  break;
               case 21:
                  message.writeInt2(value.getShort(this.connection.exceptions));
                  break;
               case 23:
                  message.writeInt4(value.getInt(this.connection.exceptions));
                  break;
               case 700:
                  message.writeFloat4(value.getFloat(this.connection.exceptions));
                  break;
               case 701:
                  message.writeFloat8(value.getDouble(this.connection.exceptions));
                  break;
               case 1082:
                  if (valueType == 11) {
                     message.writeDate(value.getDate(-9999, this.connection.exceptions));
                  } else if (valueType == 13) {
                     message.writeTimestampAsDate(value.getTimestamp(-9999, this.connection.exceptions));
                  } else {
                     message.writeText(value.getString(-1, this.connection.exceptions));
                  }
                  break;
               case 1083:
               case 1266:
                  if (valueType == 12) {
                     message.writeTime(value.getTime(-9999, this.connection.exceptions));
                  } else if (valueType == 13) {
                     message.writeTimestampAsTime(value.getTimestamp(-9999, this.connection.exceptions));
                  } else {
                     message.writeText(value.getString(-1, this.connection.exceptions));
                  }
                  break;
               case 1114:
               case 1184:
                  if (valueType == 12) {
                     message.writeTimeAsTimestamp(value.getTime(-9999, this.connection.exceptions));
                  } else if (valueType == 11) {
                     message.writeDateAsTimestamp(value.getDate(-9999, this.connection.exceptions));
                  } else if (valueType == 13) {
                     message.writeTimestamp(value.getTimestamp(-9999, this.connection.exceptions));
                  } else {
                     message.writeText(value.getString(-1, this.connection.exceptions));
                  }
                  break;
               case 1560:
               case 1562:
                  if (valueType != 2 && valueType != 14 && valueType != 19) {
                     if (valueType == 9) {
                        message.writeBit(value.getBoolean(this.connection.exceptions));
                     } else {
                        message.writeText(value.getString(-1, this.connection.exceptions));
                     }
                  } else {
                     message.writeBitBytes(value.getBytes(-1, this.connection.exceptions));
                  }
                  break;
               case 1700:
                  if (valueType != 9 && valueType != 1 && valueType != 3 && valueType != 4 && valueType != 5) {
                     message.writeText(value.getString(-1, this.connection.exceptions));
                  } else {
                     message.writeNumeric(value.getLong(this.connection.exceptions));
                  }
                  break;
               default:
                  message.writeUntypedText(value.getString(-1, this.connection.exceptions));
            }
         } else {
            message.writeNull();
         }
      }

   }

   @Override
   public String getStatementName() {
      return this.statementName;
   }

   @Override
   public void setStatementName(String statementName) {
      this.statementName = statementName;
   }

   public String getSqlWithReturning() {
      StringBuilder builder = new StringBuilder(super.sqlStatement.getSql());
      if (this.hasReturning) {
         builder.append(" returning ");
         if (super.generatedKeyColumns != null) {
            for(int i = 0; i < super.generatedKeyColumns.length; ++i) {
               if (i > 0) {
                  builder.append(", ");
               }

               builder.append(super.generatedKeyColumns[i]);
            }
         } else {
            builder.append("*");
         }
      }

      return builder.toString();
   }

   @Override
   public BatchUpdateException createBatchException(SQLException cause, int[] counts) throws SQLException {
      BatchUpdateException exception = super.createBatchException(cause, counts);
      if (this.executor.batchFailureMode == 2) {
         ((com.wm.dd.oracle.jdbc.base.BatchException)exception).setUpdateCounts(counts);
      }

      return exception;
   }

   class BatchWorker extends Thread {
      private int[] results;
      private int batchSize;
      private SQLException error;

      public BatchWorker(int batchSize) {
         this.batchSize = batchSize;
         this.results = new int[this.batchSize];
      }

      @Override
      public void run() {
         try {
            this.results = PostgreSQLImplStatement.this.receiveResults(this.batchSize, null, 0);
         } catch (SQLException e) {
            this.error = e;
         }

      }

      public SQLException getError() {
         return this.error;
      }

      public int[] getResults() {
         return this.results;
      }
   }
}
