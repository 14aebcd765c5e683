/*
 * Keeps one TCP connection to the game server as a process-wide singleton. Init builds the receive
 * and send ring buffers and the list of candidate host/port pairs; TryConnect picks a random
 * candidate and starts a ReceiveThread, which calls TryReceive every 100 ms. TryReceive cuts
 * length-prefixed frames out of the receive buffer, decrypts each with CEncrypt and passes the
 * InPacket to ProcessPacket, which routes it by packet ID to the holder that parses it. When a
 * parser throws, setErrorCodeJsonParse writes a fixed error code into that same holder.
 * networkState and clientSocket are shared between the caller's thread and the receive thread, and
 * socketClose also logs the local user out.
 */
package com.callalin.handsplus.network;

import android.content.res.Resources;
import android.text.TextUtils;

import com.callalin.handsplus.NHPApplication;
import com.callalin.handsplus.NHPConfig;
import com.callalin.handsplus.NHPPrefDevice;
import com.callalin.handsplus.NHPUserLocal;
import com.callalin.handsplus.R;
import com.callalin.handsplus.a2s.HandsLog;
import com.callalin.handsplus.auction.network.info.NHPAuctionBuyAllUnderPriceInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionBuyInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionCancelInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionCompleteListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionEntranceInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionItemSelectInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionListMoreInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionListSortInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionMarkRegisterInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionReRegisterItemInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionSaleListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionSearchListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionTrendListInfo;
import com.callalin.handsplus.auction.network.info.NHPAuctionWishListInfo;
import com.callalin.handsplus.auction.network.info.NHPOtpInfo;
import com.callalin.handsplus.network.kt.NHPCharacterQRInfo;
import com.callalin.handsplus.util.NHPUtil;
import com.callalin.handsplus.network.kt.NHPCollectionCardListInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardOpenRequestInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardRegisterConfirmInfo;
import com.callalin.handsplus.network.kt.NHPCollectionCardRegisterInfo;
import com.callalin.handsplus.network.kt.NHPGetRedeemCodeInfo;
import com.callalin.handsplus.network.kt.NHPNGSXVerifyRequestInfo;
import com.callalin.handsplus.network.kt.NHPRedeemCheckInfo;
import com.callalin.handsplus.network.kt.NHPRedeemEmployeeCodeInfo;
import com.callalin.handsplus.util.NXLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class NetworkManager {

	public static int				dwAccountID = 0;

	/**
	 * Created eagerly when the class loads, so the constructor's Init runs then and reads
	 * resources through NHPApplication.mInstance, which must already be set before NetworkManager
	 * is first touched.
	 */
	private static NetworkManager singleton = new NetworkManager();

	public static NetworkManager getInstance() {
		return singleton;
	}

	/**
	 * Rebuilds the buffers, the streams that wrap them and the candidate server list, without
	 * closing the socket. It runs from the constructor and again from IsConnected whenever no
	 * socket is found, so any unread bytes in the old recvBuffer are dropped.
	 */
	public	void Init() {
		recvBuffer = new RingBuffer();
		sendBuffer = new RingBuffer();
		// Each stream reads or writes through the buffer passed here, so a buffer and its stream
		// must always be replaced together.
		inputStream = new InputStream(recvBuffer);
		outputStream = new OutputStream(sendBuffer);
		recvBuffer.Init();
		sendBuffer.Init();
		recvSeq = 0;

		// Cleared first because Init runs again on every failed IsConnected check; without it the
		// list would gain duplicate entries each time.
		liIpPort.clear();
		Resources res = NHPApplication.mInstance.getResources();
		boolean is_available_change_server = res.getBoolean(R.bool.is_available_change_server);
		// With server change turned off, every port in NHPConfig.HANDS_SERVER_PORT is paired with
		// the fixed default host, giving TryConnect several candidates; with it on, exactly one
		// pair is listed.
		if (!is_available_change_server) {
			// 서버 변경을 사용하지 않을 경우
			for (int i = 0 ; i < NHPConfig.HANDS_SERVER_PORT.length ; ++i)
				liIpPort.add(new IpPortSet("203.0.113.10", NHPConfig.HANDS_SERVER_PORT[i]));
		} else {
			NHPPrefDevice prefDevice = NHPPrefDevice.getInstance();
			String selectIP = "203.0.113.10";
			int selectPort = NHPConfig.HANDS_SERVER_PORT[0];

			// Saved device values override the defaults only when non-empty, e.g. an empty IP with
			// port "9000" gives the default host on port 9000.
			String ProxyIP = prefDevice.getIp();
			String ProxyPort = prefDevice.getPort();
			if (!TextUtils.isEmpty(ProxyIP))
				selectIP = ProxyIP;
			if (!TextUtils.isEmpty(ProxyPort))
				selectPort = Integer.parseInt(ProxyPort);
			NXLog.info("NHPAPI NetworkManager Init ip : " + selectIP + " port : " + selectPort);
			liIpPort.add(new IpPortSet(selectIP, selectPort));
		}
	}

	/**
	 * Also called on the receive thread from inside TryReceive; there the interrupt sets that
	 * thread's own flag, so its loop ends at the next check. The buffers are left untouched, and
	 * only Init resets them.
	 */
	public void socketClose() {
		if(clientSocket != null){
			try {
				clientSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Nulling the field is what makes IsConnected and SendPacket treat the connection as
			// gone.
			clientSocket = null;
		}
		if(thReceive != null){
			try {
				thReceive.interrupt();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		NHPUserLocal.getInstance().Logout();
		// Also ends a running ReceiveThread on its next pass even if the interrupt arrived while
		// it was not sleeping.
		networkState = DISCONNECTED;
	}
	
	private NetworkManager() {
		Init();
	}

	private Socket				clientSocket;
	public ReceiveThread		thReceive;	

	public int getCurConnectServerIdx() {
		return nCurConnectServerIdx;
	}

	/**
	 * networkState holds one of these values; ReceiveThread stops as soon as it reads
	 * DISCONNECTED.
	 */
	private	final int	DISCONNECTED = 22;
	private	final int	CONNECTING = 33;
	private	final int	CONNECTED = 44;
	private	final int	FAILED = 55;

	private	RingBuffer	recvBuffer;
	private	InputStream	inputStream;
	private	RingBuffer	sendBuffer;
	private	OutputStream	outputStream;
	private	byte	recvSeq;

	private	int	networkState;
	private boolean doConnect = false;

	public	List<IpPortSet> liIpPort = new ArrayList<IpPortSet>();
	/**
	 * Index into liIpPort of the server TryConnect chose last; getConnectInfo and
	 * getCurConnectServerIdx report it.
	 */
	private int nCurConnectServerIdx = 0;

	/**
	 * Closes any existing socket, then tries a 3-second connect to a random entry of liIpPort.
	 * Each failure picks another random entry, which may repeat one already tried, and after
	 * liIpPort.size() failures it returns false with state DISCONNECTED; with three entries, three
	 * failed attempts give up. An empty list makes nextInt throw before the try block.
	 */
	public boolean TryConnect() {

		Random rand = new Random();		
		nCurConnectServerIdx = rand.nextInt(liIpPort.size());

		try {
			if (clientSocket != null) {
				// socketClose here also logs the user out and interrupts the old receive thread
				// before a new one is started.
				socketClose();
			}
			int tryCnt = 0;
			while(true) {
				try {
					clientSocket = new Socket();
					InetAddress addr = InetAddress.getByName(liIpPort.get(nCurConnectServerIdx).ip);
					InetSocketAddress sockaddr = new InetSocketAddress(addr, liIpPort.get(nCurConnectServerIdx).port);

					clientSocket.connect(sockaddr, 3000);
					// Set before the thread starts so its first check of networkState does not end
					// it at once.
					networkState = CONNECTED;

					thReceive = null;
					thReceive = new ReceiveThread();
					thReceive.start();

					return true;
				}
				catch(UnknownHostException e) {
					HandsLog handsLog = new HandsLog(NHPApplication.mInstance);
					handsLog.SendA2SErrorLog(20, "");
					// tryCnt counts attempts, not distinct servers, so one host can be tried twice
					// while another is never tried.
					nCurConnectServerIdx = rand.nextInt(liIpPort.size());
					tryCnt += 1;
					if(tryCnt >= liIpPort.size()) {
						networkState = DISCONNECTED;
						break;
					}
				}
				catch(IOException e) {
					HandsLog handsLog = new HandsLog(NHPApplication.mInstance);
					handsLog.SendA2SErrorLog(21, "");
					nCurConnectServerIdx = rand.nextInt(liIpPort.size());
					tryCnt += 1;
					if(tryCnt >= liIpPort.size()) {
						networkState = DISCONNECTED;
						break;
					}
				}
			}
		} catch(Exception e) {
			HandsLog handsLog = new HandsLog(NHPApplication.mInstance);
			handsLog.SendA2SErrorLog(22, "");
			networkState = DISCONNECTED;
			return false;
		}
	
		return false;
	}

	public String getConnectInfo() {
		return "IP: " + liIpPort.get(nCurConnectServerIdx).ip + "\n" + "Port: " + liIpPort.get(nCurConnectServerIdx).port;
	}

	// 소켓 연결 확인
	public boolean IsConnected() {
		// Socket.isConnected stays true once a connect has succeeded, even after the peer goes
		// away, so this turns false only after socketClose nulls clientSocket.
		if(clientSocket != null) {
			if(clientSocket.isConnected()) {
				return true;
			}
			// Running Init here rebuilds buffers and the server list so the next TryConnect starts
			// from a fresh state.
			Init();
			return false;
		}
		Init();
		return false;
	}

	/**
	 * Stops when interrupted or when networkState becomes DISCONNECTED. No read timeout is set on
	 * the socket, so each TryReceive blocks in read until data or end of stream arrives, and the
	 * sleep only adds a pause between reads.
	 */
	private class ReceiveThread extends Thread {
		@Override
		public void run() {
			while(Thread.currentThread().isInterrupted() == false) {
				if(networkState == DISCONNECTED) {
					break;
				}
				try {
					Thread.sleep(100);
				}
				catch(InterruptedException e) {
					e.printStackTrace();
					// The interrupt flag is restored so the while condition also sees it.
					Thread.currentThread().interrupt();
					break;
				}
				NXLog.info("NHPAPI ReceiveThread run");
				TryReceive();
			}
		}
	}

	/**
	 * Each frame is a 4-byte length followed by that many encrypted body bytes. len counts body
	 * bytes read but not yet copied; a frame longer than one read is completed by further reads,
	 * and bytes left after a finished frame are parsed as the next frame. Any unexpected exception
	 * or OutOfMemoryError closes the connection.
	 */
	private void TryReceive() {
		try {
			recvBuffer.Prepare();

			int len = 0;
			java.io.InputStream in = clientSocket.getInputStream();

			try {
				len = in.read(recvBuffer.buffer, recvBuffer.index, recvBuffer.size);
			} catch (IOException e) {

				socketClose();
				networkState = DISCONNECTED;
				e.printStackTrace();
				return;
			}
			// A negative count means the peer closed the stream, so the connection is torn down;
			// zero bytes just ends this pass until the next poll.
			if(len < 0) {

				socketClose();
				networkState = DISCONNECTED;
				return;
			}
			else if(len <= 0) {

				return;
			}
			recvBuffer.Forward(len);
			inputStream.ReadComplete();
	
			int packetLength = inputStream.ReadUInt32(0);
			// A zero or negative length ends this pass without reading a body.
			if(packetLength <= 0) {

				return;
			}
			// The 4 length bytes are taken out of len so it counts only body bytes, e.g. a
			// 104-byte read of a 100-byte frame leaves len at 100.
			len -= 4;
			byte packetData[] = new byte[packetLength];
			int curDataLen = 0;
				
			// readLen is the number of body bytes to copy this round. Example: a 100-byte frame
			// whose first read holds 60 body bytes copies 60; a second read of 50 gives readLen
			// 40, which completes the frame and leaves 10 bytes for the next frame.
			while(true) {
	
				int readLen = 0;
				if(packetLength < len) {
					if(curDataLen >= packetLength) {
						readLen = packetLength;
					}
					else {
						readLen = packetLength - curDataLen;
					}
				}
				else if(curDataLen + len <= packetLength) {
					readLen = len;
				}
				else {
					readLen = packetLength - curDataLen;
				}
				
				try {
					packetData = inputStream.ReadData(packetData, curDataLen, readLen);
				}
				catch(Exception e) {
	
					e.printStackTrace();
					return;
				}
				inputStream.ReadComplete();
				curDataLen += readLen;

				if(curDataLen < packetLength) {
					// 패킷이 아직 다 도착하지 않았으면 이어서 읽는다
					recvBuffer.Prepare();
					try {
						len = in.read(recvBuffer.buffer, recvBuffer.index, recvBuffer.size);
					} catch (IOException e) {
						socketClose();
						networkState = DISCONNECTED;
						e.printStackTrace();
						return;
					}
					if(len < 0) {
						socketClose();
						networkState = DISCONNECTED;
						return;
					}
					else if(len > 0) {
						recvBuffer.Forward(len);
						inputStream.ReadComplete();
					}
					// A zero-length read loops back with len at 0, copies nothing and reads again.
					continue;
				}

				// Decryption and dispatch run on the receive thread, so every handler reached from
				// ProcessPacket runs there too.
				byte byteData[] = CEncrypt.Decrypt(packetData);
				InPacket packet = new InPacket(byteData);
				ProcessPacket(packet);	

				if(readLen < len) {
					// 버퍼에 다음 패킷이 남아 있는 경우
					len -= readLen;
					// The next frame's length prefix follows the consumed body, and its 4 bytes
					// are then taken out of len as for the first frame.
					packetLength = inputStream.ReadUInt32(packetLength);
					if(packetLength <= 0) {

						return;
					}
					len -= 4;
					packetData = new byte[packetLength];
					curDataLen = 0;
				}
				else {

					return;
				}
			}
		} catch(OutOfMemoryError e ) {
			socketClose();
			networkState = DISCONNECTED;
			e.printStackTrace();
			return;
		} catch(Exception e ) {
			socketClose();
			networkState = DISCONNECTED;
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Writes the whole encoded packet in one call on the caller's thread. A missing socket or a
	 * failed write returns false without changing networkState.
	 */
	public boolean SendPacket(OutPacket _packet) {
		NXLog.info("NHPAPI SendPacket _packet.packetId : " + _packet.packetID);
		if(clientSocket == null || clientSocket.isConnected() == false) {
			NXLog.info("NHPAPI SendPacket error socket closed");
			return false;
		}

		byte buf[] = _packet.Data();
		try {
			java.io.OutputStream out = clientSocket.getOutputStream();
			out.write(buf, 0, buf.length);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * IDs with no case are dropped silently. Several IDs share a parser: 3002 and 3004 both go to
	 * NHPAuctionSearchListInfo, and 3005 and 3016 to 3019 all go to NHPAuctionItemSelectInfo. A
	 * parser exception is caught so the receive loop keeps running.
	 */
	public void ProcessPacket(InPacket _packet) {
		try {
			NXLog.info("NHPAPI ProcessPacket _packet.packetId : " + _packet.packetId);
			switch (_packet.packetId) {
				case 4: NHPUserLocal.getInstance().OnLoginResult(_packet); break;
				case 5: NHPUserLocal.getInstance().OnCharacterListResult(_packet); break;
				case 6: NHPUserLocal.getInstance().OnCharacterInfoResult(_packet); break;
				case 7: NHPUserLocal.getInstance().OnItemDetailInfoResult(_packet); break;
				case 9: NHPUserLocal.getInstance().OnAccountIDList(_packet); break;
				case 10: NHPUserLocal.getInstance().OnSearchResult(_packet); break;
				case 11: NHPUserLocal.getInstance().OnChangeOpenLevelResult(_packet); break;
				case 12: NHPUserLocal.getInstance().OnQuestInfoResult(_packet); break;
				case 13: NHPUserLocal.getInstance().OnDownLoadEventResult(_packet); break;
				case 14: NHPUserLocal.getInstance().OnGuildInfo(_packet); break;
				case 15: NHPUserLocal.getInstance().OnGuildMemberInfo(_packet); break;
				case 16: NHPUserLocal.getInstance().OnTrunkInfo(_packet); break;
				case 17: NHPUserLocal.getInstance().OnFriendResult(_packet); break;
				case 18: NHPUserLocal.getInstance().OnFriendDetail(_packet); break;
				case 19: NHPUserLocal.getInstance().OnNPSNInfo(_packet); break;
				case 20: NHPUserLocal.getInstance().OnPushAgreeInfo(_packet); break;
				case 21: NHPUserLocal.getInstance().OnPushAgreeChangeResult(_packet); break;
				case 22: NHPUserLocal.getInstance().OnPushNotificationHistory(_packet); break;
				case 24: NHPUserLocal.getInstance().OnProbabilityItem(_packet); break;
				case 25: NHPUserLocal.getInstance().OnSaveWatchFacePresetResult(_packet);break;
				case 26: NHPUserLocal.getInstance().OnInSignWebTicketResult(_packet);break;
				case 27: NHPCharacterQRInfo.INSTANCE.parsePacket(_packet);break;
				case 28: NHPRedeemCheckInfo.INSTANCE.parsePacket(_packet);break;
				case 29: NHPRedeemEmployeeCodeInfo.INSTANCE.parsePacket(_packet);break;
				case 30: NHPGetRedeemCodeInfo.INSTANCE.parsePacket(_packet);break;
				case 31: NHPCollectionCardListInfo.INSTANCE.parsePacket(_packet);break;
				case 32: NHPCollectionCardRegisterInfo.INSTANCE.parsePacket(_packet);break;
				case 33: NHPCollectionCardRegisterConfirmInfo.INSTANCE.parsePacket(_packet);break;
				case 34: NHPNGSXVerifyRequestInfo.INSTANCE.parsePacket(_packet);break;
				case 35: NHPCollectionCardOpenRequestInfo.INSTANCE.parsePacket(_packet);break;

				// Auction
				case 3001:	NHPAuctionEntranceInfo.INSTANCE.parsePacket(_packet);		break;
				case 3002:	NHPAuctionSearchListInfo.INSTANCE.parsePacket(_packet);		break;
				case 3003:	NHPAuctionTrendListInfo.INSTANCE.parsePacket(_packet);		break;
				case 3004:	NHPAuctionSearchListInfo.INSTANCE.parsePacket(_packet);		break;
				case 3005:	NHPAuctionItemSelectInfo.INSTANCE.parsePacket(_packet);		break;
				case 3006:	NHPAuctionBuyInfo.INSTANCE.parsePacket(_packet);			break;
				case 3007:	NHPAuctionBuyAllUnderPriceInfo.INSTANCE.parsePacket(_packet);	break;
				case 3008:	NHPAuctionSaleListInfo.INSTANCE.parsePacket(_packet);		break;
				case 3009:	NHPAuctionCompleteListInfo.INSTANCE.parsePacket(_packet);	break;
				case 3010:	NHPAuctionWishListInfo.INSTANCE.parsePacket(_packet);		break;
				case 3011:	NHPAuctionMarkRegisterInfo.INSTANCE.parsePacket(_packet);	break;
				case 3012:	NHPAuctionReRegisterItemInfo.INSTANCE.parsePacket(_packet);	break;
				case 3014:	NHPAuctionListMoreInfo.INSTANCE.parsePacket(_packet);		break;
				case 3015:	NHPAuctionListSortInfo.INSTANCE.parsePacket(_packet);		break;
				case 3016:
				case 3017:
				case 3018:
				case 3019:	NHPAuctionItemSelectInfo.INSTANCE.parsePacket(_packet);		break;
				case 3020:	NHPAuctionCancelInfo.INSTANCE.parsePacket(_packet);			break;
				case 3027:
				case 3028:	NHPOtpInfo.INSTANCE.parsePacket(_packet);
					// a new number (the first, or one after a wrong or expired one) goes to the OTP screen
					if (NHPOtpInfo.INSTANCE.isRefreshOtpNumberPacket()) {
						NHPUtil.sendBroadcast(NHPApplication.mInstance, "com.callalin.handsplus.refresh_otp_number");
					}
					break;
			}
		} catch (Exception e) {

			NXLog.info("NHPAPI LHP parser exception:: " + e.getMessage());
			setErrorCodeJsonParse(_packet.packetId);
		}
	}

	/**
	 * Only stored here and changed through the accessors below; this class never reads or sets it
	 * itself, and access is not synchronized.
	 */
	private boolean mIsExecuteOperation = false;									//요청중

	public boolean isExecuteOperation() {
		return mIsExecuteOperation;
	}

	public void setIsExecuteOperation(boolean isExecuteOperation) {
		mIsExecuteOperation = isExecuteOperation;
	}

	/**
	 * Works as a FIFO: addWaitQueue appends and getWaitQueueAndRemove takes index 0. The ArrayList
	 * is not synchronized.
	 */
	private ArrayList<NHPRequestInfo> mWaitQueue = new ArrayList<NHPRequestInfo>();	//대기큐

	public void addWaitQueue(int type, HashMap<String, Object> data, NHPAPI.NHPAPIListener listener) {
		mWaitQueue.add(new NHPRequestInfo(type, data, listener));
	}

	/**
	 * Returns the oldest queued request, or null when the queue is empty.
	 */
	public NHPRequestInfo getWaitQueueAndRemove() {
		if (mWaitQueue.isEmpty()) return null;
		NHPRequestInfo mRequest = mWaitQueue.get(0);
		mWaitQueue.remove(0);
		return mRequest;
	}

	/**
	 * Writes the fixed code 999999111 into the result field tied to packetId, so a caller reading
	 * that field sees the parse failure. Some IDs share a field: 4 and 9 set nLoginResultCode, and
	 * 6, 14 and 16 all set nCharacterInfoResultCode. IDs with no case, such as 18, change nothing.
	 */
	private void setErrorCodeJsonParse(short packetId) {
		switch (packetId) {
			case 4:
			case 9:
				NHPUserLocal.getInstance().nLoginResultCode = 999999111;
				break;

			case 5:
				NHPUserLocal.getInstance().nCharacterListResultCode = 999999111;
				break;

			case 6:
				NHPUserLocal.getInstance().nCharacterInfoResultCode = 999999111;
				break;

			case 7:
				NHPUserLocal.getInstance().nItemDetailInfoResultCode = 999999111;
				break;

			case 10:
				NHPUserLocal.getInstance().nSearchResultCode = 999999111;
				break;

			case 11:
				NHPUserLocal.getInstance().nChangeOpenLevelCode = 999999111;
				break;

			case 12:
				NHPUserLocal.getInstance().nQuestInfoResultCode = 999999111;
				break;

			case 13:
				NHPUserLocal.getInstance().nDownLoadResultCode = 999999111;
				break;

			case 14:
				NHPUserLocal.getInstance().nCharacterInfoResultCode = 999999111;
				break;

			case 15:
				NHPUserLocal.getInstance().nGuildMemberInfoResultCode = 999999111;
				break;

			case 16:
				NHPUserLocal.getInstance().nCharacterInfoResultCode = 999999111;
				break;

			case 17:
				NHPUserLocal.getInstance().nFriendListResultCode = 999999111;
				break;

			case 19:
				NHPUserLocal.getInstance().nNPSNInfoResultCode = 999999111;
				break;

			case 20:
				NHPUserLocal.getInstance().nPushAgreeInfoResultCode = 999999111;
				break;

			case 21:
				NHPUserLocal.getInstance().nPushAgreeChangeRequestResultCode = 999999111;
				break;

			case 22:
				NHPUserLocal.getInstance().nPushNotificationHistoryResultCode = 999999111;
				break;

			case 24:
				NHPUserLocal.getInstance().nProbabilityItemRequestResultCode = 999999111;
				break;

			case 25:
				NHPUserLocal.getInstance().nSaveWatchFacePresetResultCode = 999999111;
				break;

			case 26:
				NHPUserLocal.getInstance().nInSignWebTicketResultCode = 999999111;
				break;

			case 27:
				NHPCharacterQRInfo.INSTANCE.getResult().setErrorCode(999999111);
			    break;

			case 28:
				NHPRedeemCheckInfo.INSTANCE.getResult().setErrorCode(999999111);
				break;

			case 29:
				NHPRedeemEmployeeCodeInfo.INSTANCE.getResult().setErrorCode(999999111);
				break;

			case 30:
				NHPGetRedeemCodeInfo.INSTANCE.getResult().setErrorCode(999999111);
				break;

			case 31:
				NHPCollectionCardListInfo.INSTANCE.getResult().setErrorCode(999999111);
				break;

			case 32:
				NHPCollectionCardRegisterInfo.INSTANCE.getResult().setErrorCode(999999111);
				break;

			case 33:
				NHPCollectionCardRegisterConfirmInfo.INSTANCE.getResult().setErrorCode(999999111);
				break;

			case 34:
				NHPNGSXVerifyRequestInfo.INSTANCE.getResult().setErrorCode(999999111);
				// fall through
			case 35:
				NHPCollectionCardOpenRequestInfo.INSTANCE.getResult().setErrorCode(999999111);
				break;

			// Auction
			case 3001:
				// Auction holders take the code through getResult_2, while the earlier holders use
				// getResult.
				NHPAuctionEntranceInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3002:
			case 3004:
				NHPAuctionSearchListInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3003:
				NHPAuctionTrendListInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3006:
				NHPAuctionBuyInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3007:
				NHPAuctionBuyAllUnderPriceInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3008:
				NHPAuctionSaleListInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3009:
				NHPAuctionCompleteListInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3010:
				NHPAuctionWishListInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3011:
				NHPAuctionMarkRegisterInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3012:
				NHPAuctionReRegisterItemInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3014:
				NHPAuctionListMoreInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			// 3005 is grouped with 3016 to 3019 because ProcessPacket routes all of them to
			// NHPAuctionItemSelectInfo.
			case 3005:
			case 3016:
			case 3017:
			case 3018:
			case 3019:
				NHPAuctionItemSelectInfo.INSTANCE.getResult_2().setErrorCode(999999111);
			    break;

			case 3020:
				NHPAuctionCancelInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			case 3015:
				NHPAuctionListSortInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;

			// Both OTP IDs parse into NHPOtpInfo, so a failure on either marks the same result.
			case 3027:
			case 3028:
				NHPOtpInfo.INSTANCE.getResult_2().setErrorCode(999999111);
				break;
		}
	}
}
