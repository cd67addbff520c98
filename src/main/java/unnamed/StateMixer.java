/*
 * Advances a shared CipherState by one fixed pass of a boolean network. The constructor binds the
 * state, and transform ignores its byte buffers and rewrites many of the state's numbered fields.
 * Those rewrites use only XOR, AND, OR and NOT, so each result bit depends only on the input bits
 * at the same position. Each call starts from the values the previous call left in the state.
 * Fields serve both as carried values, folded in with x = term ^ x steps, and as scratch that is
 * overwritten and reused many times. The order of the assignments is therefore the whole algorithm
 * and must be kept exactly.
 */
package unnamed;

/**
 * Fits the BlockTransform contract only in form: all of its work lands in the fields of the bound
 * CipherState, not in the in and out arrays, so callers read results from that state object after
 * each call.
 */
final class StateMixer implements BlockTransform
{
	/**
	 * Holds the internal state
	 */
	private CipherState state;

	/**
	 * Constructor
	 *
	 * @param state the state to mix
	 */
	StateMixer(final CipherState state)
	{
		// Keeps the caller's reference rather than a copy, so every transform call mutates the
		// very object passed here and the caller sees the changes. Nothing checks for null; a null
		// state would only show up as a NullPointerException on the first field access inside
		// transform.
		this.state = state;
	}

	/**
	 * Runs one pass of the bitsliced boolean network over the state words.
	 * Neither buffer is read or written.
	 */
	@Override
	public final void transform(final byte[] in, final byte[] out)
	{
		// These three steps compute x83 = x140 ^ (x164 & ~(x81 ^ x83)), using x83 as its own
		// scratch. One-bit trace: x81 = 1, x83 = 1, x164 = 1, x140 = 0 gives x81 ^ x83 = 0, NOT
		// gives 1, AND with x164 gives 1, and XOR with x140 leaves 1.
		this.state.x83 = this.state.x81 ^ this.state.x83;
		this.state.x83 = this.state.x164 & ~this.state.x83;
		this.state.x83 = this.state.x140 ^ this.state.x83;
		// x31 absorbs the new x83 by XOR. Together with x63 and x39, it then feeds the run of
		// derived terms below, most of which wait unused until x55 is refreshed much further down.
		this.state.x31 = this.state.x83 ^ this.state.x31;
		this.state.x83 = this.state.x15 | this.state.x31;
		// Fields are now filled with simple functions of x31, x63 and x39. Several destinations,
		// such as x140 and x81, were read just above, so moving one of these steps higher would
		// change the earlier results.
		this.state.x140 = this.state.x63 | this.state.x31;
		this.state.x81 = this.state.x31 & this.state.x63;
		this.state.x18 = this.state.x39 & this.state.x81;
		this.state.x155 = this.state.x63 ^ this.state.x31;
		// x153 and x160 both begin as x39 & ~x155, with x155 = x63 ^ x31. x153 then absorbs x63 |
		// x31 while x160 keeps the plain value.
		this.state.x153 = this.state.x39 & ~this.state.x155;
		this.state.x153 = this.state.x140 ^ this.state.x153;
		// x48 ends as (x39 & x155) ^ x155, which equals x155 & ~x39: where x39 has a 1 the bit
		// cancels to 0, and elsewhere x155 passes through. With x155 = 1010 and x39 = 1100, x48 =
		// 0010.
		this.state.x48 = this.state.x39 & this.state.x155;
		this.state.x48 = this.state.x155 ^ this.state.x48;
		this.state.x160 = this.state.x39 & ~this.state.x155;
		this.state.x95 = this.state.x155 ^ this.state.x39;
		this.state.x58 = this.state.x39 & ~this.state.x31;
		this.state.x178 = this.state.x39 & this.state.x31;
		this.state.x178 = this.state.x140 ^ this.state.x178;
		// x140 is reused here because its earlier value x63 | x31 has already fed x153 and x178.
		// The new value is (x31 & x63) ^ (x39 & x31), since x81 still holds x31 & x63 at this
		// point.
		this.state.x140 = this.state.x39 & this.state.x31;
		this.state.x140 = this.state.x81 ^ this.state.x140;
		// x81 is overwritten with x31 & x15 only after its previous value has gone into x18 and
		// x140. It then waits until x7 is refreshed, where it becomes x7 & ~(x31 & x15).
		this.state.x81 = this.state.x31 & this.state.x15;
		this.state.x179 = this.state.x63 & ~this.state.x31;
		this.state.x180 = this.state.x39 & ~this.state.x179;
		// x181 = (x63 & ~x31) | x31, which simplifies to x63 | x31. x179 still holds x63 & ~x31 at
		// this point.
		this.state.x181 = this.state.x179 | this.state.x31;
		this.state.x182 = this.state.x39 & this.state.x181;
		this.state.x182 = this.state.x179 ^ this.state.x182;
		// x147 carries its incoming value and absorbs x63 | x31 here, before x181 is overwritten
		// in the next step.
		this.state.x147 = this.state.x181 ^ this.state.x147;
		this.state.x181 = this.state.x39 & this.state.x181;
		this.state.x181 = this.state.x155 ^ this.state.x181;
		// x179 becomes x39 & ~(x63 & ~x31): the bits of x39, except where x63 is 1 and x31 is 0.
		// It stays untouched until x55 is available.
		this.state.x179 = this.state.x39 & ~this.state.x179;
		this.state.x155 = this.state.x39 & this.state.x31;
		this.state.x155 = this.state.x63 ^ this.state.x155;
		// x183 starts equal to x58, both being x39 & ~x31. Each then receives a different term
		// later, so the two cannot be merged.
		this.state.x183 = this.state.x39 & ~this.state.x31;
		this.state.x184 = this.state.x31 & ~this.state.x63;
		// x185 = x31 & ~(x31 & ~x63) reduces to x31 & x63. Example: x31 = 1100 and x63 = 1010 give
		// x184 = 0100 and x185 = 1000.
		this.state.x185 = this.state.x31 & ~this.state.x184;
		this.state.x180 = this.state.x185 ^ this.state.x180;
		// x180 and x85 both absorb x185 here, because the next step reuses x185 as scratch. These
		// XORs must stay ahead of that step.
		this.state.x85 = this.state.x185 ^ this.state.x85;
		this.state.x185 = this.state.x39 & ~this.state.x184;
		this.state.x185 = this.state.x184 ^ this.state.x185;
		this.state.x183 = this.state.x184 ^ this.state.x183;
		this.state.x186 = this.state.x39 & ~this.state.x184;
		this.state.x186 = this.state.x31 ^ this.state.x186;
		this.state.x187 = this.state.x184 ^ this.state.x39;
		// A second strand starts here. x145 is folded with x24 and then steers x188 and x120,
		// whose results are pushed by XOR into x107, x37, x25, x103 and x89. x24 is read with its
		// incoming value; its later refresh drives a different set of terms.
		this.state.x145 = this.state.x24 ^ this.state.x145;
		this.state.x188 = this.state.x145 & this.state.x149;
		this.state.x188 = this.state.x62 ^ this.state.x188;
		// a & ~b, here x40 & ~x188, clears every bit where b is 1 and keeps a elsewhere. This
		// masking step recurs throughout the method.
		this.state.x188 = this.state.x40 & ~this.state.x188;
		this.state.x188 = this.state.x170 ^ this.state.x188;
		this.state.x107 = this.state.x188 ^ this.state.x107;
		this.state.x37 = this.state.x107 ^ this.state.x37;
		this.state.x120 = this.state.x145 ^ this.state.x120;
		this.state.x120 = this.state.x40 & ~this.state.x120;
		this.state.x120 = this.state.x77 ^ this.state.x120;
		// x120 is masked by the incoming x32 before being mixed with x103. After x32 is refreshed
		// further down, it feeds the x159 and x76 terms instead.
		this.state.x120 = this.state.x120 & ~this.state.x32;
		this.state.x25 = this.state.x145 ^ this.state.x25;
		this.state.x103 = this.state.x25 ^ this.state.x103;
		this.state.x120 = this.state.x103 ^ this.state.x120;
		this.state.x89 = this.state.x120 ^ this.state.x89;
		// x0 is narrowed by the incoming x129. The masked value goes into x169 here, and later
		// into the x19 chain (x19 & ~x0) and x71 (x0 ^ x71). x0 is not overwritten until after
		// both of those reads.
		this.state.x0 = this.state.x0 & ~this.state.x129;
		this.state.x169 = this.state.x0 ^ this.state.x169;
		this.state.x109 = this.state.x169 ^ this.state.x109;
		this.state.x109 = this.state.x75 & ~this.state.x109;
		this.state.x109 = this.state.x16 ^ this.state.x109;
		// x42 absorbs the x109 result and then selects for the following block. Most steps there
		// take x42 & y or x42 & ~y, combine the result with another field, and are gated by x26
		// and x124. x109 is reused at once to hold x152 ^ x42.
		this.state.x42 = this.state.x109 ^ this.state.x42;
		this.state.x109 = this.state.x152 ^ this.state.x42;
		// x80 = x42 & ~x80 uses the incoming x80 as its mask. The result is later added into x144,
		// before x124 forces bits on with OR.
		this.state.x80 = this.state.x42 & ~this.state.x80;
		this.state.x141 = this.state.x42 & this.state.x141;
		this.state.x141 = this.state.x151 ^ this.state.x141;
		this.state.x141 = this.state.x26 & ~this.state.x141;
		this.state.x151 = this.state.x42 & ~this.state.x34;
		this.state.x151 = this.state.x13 ^ this.state.x151;
		// x26 gates several sub-results here with its incoming value. x26 is refreshed only in the
		// last block, so these gates and the ones there see different values.
		this.state.x151 = this.state.x26 & this.state.x151;
		this.state.x13 = this.state.x42 & this.state.x50;
		this.state.x13 = this.state.x59 ^ this.state.x13;
		this.state.x144 = this.state.x42 & this.state.x144;
		this.state.x144 = this.state.x26 & this.state.x144;
		this.state.x144 = this.state.x80 ^ this.state.x144;
		// OR with x124 sets every bit where x124 is 1, whatever x144 holds. x124 is used like this
		// several times before it is itself refreshed, so all of these masks use its incoming
		// value.
		this.state.x144 = this.state.x124 | this.state.x144;
		this.state.x78 = this.state.x42 & this.state.x78;
		this.state.x78 = this.state.x138 ^ this.state.x78;
		this.state.x27 = this.state.x42 & this.state.x27;
		this.state.x27 = this.state.x26 & ~this.state.x27;
		this.state.x165 = this.state.x42 & ~this.state.x165;
		this.state.x165 = this.state.x152 ^ this.state.x165;
		this.state.x165 = this.state.x26 & ~this.state.x165;
		this.state.x165 = this.state.x78 ^ this.state.x165;
		this.state.x165 = this.state.x124 | this.state.x165;
		this.state.x52 = this.state.x42 & ~this.state.x52;
		this.state.x52 = this.state.x137 ^ this.state.x52;
		// x141 and x165 gather the x52 and x78 branches, and their sum enters x7 right after. The
		// order x141, then x165, then x7 has to hold.
		this.state.x141 = this.state.x52 ^ this.state.x141;
		this.state.x165 = this.state.x141 ^ this.state.x165;
		this.state.x7 = this.state.x165 ^ this.state.x7;
		// With x7 refreshed, x81 becomes x7 & ~(x31 & x15), and the next steps take the basic
		// pairings of x7 and x37. With x7 = 1100 and x37 = 1010: x165 = 0100, x141 = 1110, x52 =
		// x141 & ~x37 = 0100 (the same bits as x165), x137 = 1000 and x78 = 0010.
		this.state.x81 = this.state.x7 & ~this.state.x81;
		this.state.x165 = this.state.x7 & ~this.state.x37;
		this.state.x141 = this.state.x37 | this.state.x7;
		this.state.x52 = this.state.x141 & ~this.state.x37;
		this.state.x137 = this.state.x7 & this.state.x37;
		this.state.x78 = this.state.x37 & ~this.state.x7;
		this.state.x79 = this.state.x42 & this.state.x79;
		this.state.x79 = this.state.x106 ^ this.state.x79;
		// x151 was gated by x26 above and now joins x79 before the x124 OR. x110 adds its own
		// x26-gated term, and the total lands in x47.
		this.state.x151 = this.state.x79 ^ this.state.x151;
		this.state.x151 = this.state.x124 | this.state.x151;
		this.state.x110 = this.state.x42 & ~this.state.x110;
		this.state.x110 = this.state.x116 ^ this.state.x110;
		this.state.x110 = this.state.x26 & this.state.x110;
		this.state.x110 = this.state.x13 ^ this.state.x110;
		this.state.x151 = this.state.x110 ^ this.state.x151;
		this.state.x47 = this.state.x151 ^ this.state.x47;
		// x85 had absorbed x31 & x63 near the top. It is now masked by the refreshed x47, and
		// later receives x179 before feeding x140 and, through it, x86.
		this.state.x85 = this.state.x47 & ~this.state.x85;
		this.state.x166 = this.state.x42 & this.state.x166;
		this.state.x166 = this.state.x35 ^ this.state.x166;
		this.state.x166 = this.state.x26 & this.state.x166;
		this.state.x166 = this.state.x109 ^ this.state.x166;
		this.state.x142 = this.state.x42 & ~this.state.x142;
		this.state.x142 = this.state.x118 ^ this.state.x142;
		this.state.x73 = this.state.x42 & ~this.state.x73;
		this.state.x73 = this.state.x69 ^ this.state.x73;
		this.state.x73 = this.state.x26 & ~this.state.x73;
		this.state.x73 = this.state.x142 ^ this.state.x73;
		this.state.x73 = this.state.x73 & ~this.state.x124;
		this.state.x73 = this.state.x166 ^ this.state.x73;
		// x161 is refreshed from the x73 chain, and x73 is reused at once to hold x161 | x134.
		// That value waits untouched until it is folded with x147 in the x117 block.
		this.state.x161 = this.state.x73 ^ this.state.x161;
		this.state.x73 = this.state.x161 | this.state.x134;
		// x3 = x3 & ~x42 reads the incoming x3, so this step must run before x3 is reused as
		// scratch for terms that depend on x38.
		this.state.x3 = this.state.x3 & ~this.state.x42;
		this.state.x3 = this.state.x138 ^ this.state.x3;
		this.state.x27 = this.state.x3 ^ this.state.x27;
		this.state.x144 = this.state.x27 ^ this.state.x144;
		this.state.x21 = this.state.x144 ^ this.state.x21;
		// The x19 chain narrows the incoming x19 by the masked x0, gates it with x117, adds x131,
		// and passes the result through x128 into x38. x38 then selects for the long block that
		// follows.
		this.state.x19 = this.state.x19 & ~this.state.x0;
		this.state.x19 = this.state.x117 & ~this.state.x19;
		this.state.x19 = this.state.x131 ^ this.state.x19;
		this.state.x128 = this.state.x19 ^ this.state.x128;
		this.state.x38 = this.state.x128 ^ this.state.x38;
		this.state.x128 = this.state.x38 & ~this.state.x66;
		this.state.x128 = this.state.x43 ^ this.state.x128;
		// x128 = x43 ^ (x38 & ~x66) yields two variants: x19 keeps the bits where x54 is 0, and
		// x128 is widened with every bit of x54. x19 later joins x142, and x128 later joins x66.
		this.state.x19 = this.state.x128 & ~this.state.x54;
		this.state.x128 = this.state.x54 | this.state.x128;
		this.state.x131 = this.state.x157 ^ this.state.x38;
		this.state.x144 = this.state.x131 & ~this.state.x54;
		this.state.x111 = this.state.x131 ^ this.state.x111;
		this.state.x27 = this.state.x125 ^ this.state.x38;
		this.state.x27 = this.state.x27 & ~this.state.x54;
		this.state.x3 = this.state.x38 & this.state.x164;
		this.state.x3 = this.state.x43 ^ this.state.x3;
		// x88 ORs its incoming value with x38 before adding x17, and x17 is overwritten a few
		// steps later, so this read has to come first. x90 does the same with x96.
		this.state.x88 = this.state.x88 | this.state.x38;
		this.state.x88 = this.state.x17 ^ this.state.x88;
		this.state.x143 = this.state.x38 | this.state.x143;
		this.state.x143 = this.state.x104 ^ this.state.x143;
		// x132 | y forces bits on. x132 is never written in this method, so the same mask applies
		// everywhere it appears.
		this.state.x143 = this.state.x132 | this.state.x143;
		this.state.x104 = this.state.x57 ^ this.state.x38;
		this.state.x100 = this.state.x104 ^ this.state.x100;
		this.state.x104 = this.state.x38 & ~this.state.x164;
		this.state.x104 = this.state.x157 ^ this.state.x104;
		this.state.x90 = this.state.x90 | this.state.x38;
		this.state.x90 = this.state.x96 ^ this.state.x90;
		this.state.x17 = this.state.x68 | this.state.x38;
		this.state.x17 = this.state.x132 | this.state.x17;
		this.state.x138 = this.state.x38 & this.state.x43;
		this.state.x166 = this.state.x138 & ~this.state.x54;
		this.state.x142 = this.state.x38 & this.state.x30;
		this.state.x142 = this.state.x30 ^ this.state.x142;
		this.state.x144 = this.state.x142 ^ this.state.x144;
		this.state.x142 = this.state.x38 & ~this.state.x91;
		this.state.x142 = this.state.x43 ^ this.state.x142;
		this.state.x19 = this.state.x142 ^ this.state.x19;
		this.state.x19 = this.state.x76 | this.state.x19;
		this.state.x146 = this.state.x38 & this.state.x146;
		this.state.x146 = this.state.x126 ^ this.state.x146;
		this.state.x142 = this.state.x133 & ~this.state.x38;
		this.state.x142 = this.state.x92 ^ this.state.x142;
		this.state.x142 = this.state.x142 & ~this.state.x132;
		this.state.x142 = this.state.x113 ^ this.state.x142;
		// x56 is read here as a gate with its incoming value. It keeps that value through the x57,
		// x133, x187 and x44-block steps, and is overwritten only once x163 & ~x161 is available.
		this.state.x142 = this.state.x56 & ~this.state.x142;
		this.state.x142 = this.state.x100 ^ this.state.x142;
		// x112 absorbs this x56-gated sum. Its refreshed value later gates terms in the x117, x115
		// and x26 blocks.
		this.state.x112 = this.state.x142 ^ this.state.x112;
		this.state.x142 = this.state.x38 & this.state.x30;
		this.state.x142 = this.state.x142 & ~this.state.x54;
		this.state.x100 = this.state.x38 & ~this.state.x30;
		this.state.x100 = this.state.x43 ^ this.state.x100;
		this.state.x100 = this.state.x100 & ~this.state.x54;
		this.state.x100 = this.state.x104 ^ this.state.x100;
		this.state.x100 = this.state.x100 & ~this.state.x76;
		this.state.x100 = this.state.x3 ^ this.state.x100;
		// x46 | y forces on all bits set in x46. x27 and x91 are shaped the same way, while x57
		// uses & ~x46 instead and clears those bits.
		this.state.x100 = this.state.x46 | this.state.x100;
		this.state.x3 = this.state.x38 & this.state.x126;
		this.state.x17 = this.state.x3 ^ this.state.x17;
		this.state.x17 = this.state.x56 & this.state.x17;
		this.state.x3 = this.state.x38 & ~this.state.x164;
		this.state.x3 = this.state.x139 ^ this.state.x3;
		this.state.x104 = this.state.x54 | this.state.x3;
		this.state.x142 = this.state.x3 ^ this.state.x142;
		this.state.x150 = this.state.x150 | this.state.x38;
		this.state.x150 = this.state.x87 ^ this.state.x150;
		this.state.x150 = this.state.x150 & ~this.state.x132;
		this.state.x150 = this.state.x88 ^ this.state.x150;
		this.state.x88 = this.state.x38 & this.state.x164;
		this.state.x88 = this.state.x139 ^ this.state.x88;
		this.state.x27 = this.state.x88 ^ this.state.x27;
		this.state.x27 = this.state.x76 | this.state.x27;
		this.state.x27 = this.state.x144 ^ this.state.x27;
		this.state.x27 = this.state.x27 | this.state.x46;
		// x144 is reused because its earlier sum went into x27 just above. It now holds x139 ^
		// (x38 & x157) for the x148 step.
		this.state.x144 = this.state.x38 & this.state.x157;
		this.state.x144 = this.state.x139 ^ this.state.x144;
		this.state.x65 = this.state.x38 & this.state.x65;
		this.state.x65 = this.state.x70 ^ this.state.x65;
		this.state.x143 = this.state.x65 ^ this.state.x143;
		this.state.x65 = this.state.x38 & ~this.state.x139;
		this.state.x65 = this.state.x157 ^ this.state.x65;
		this.state.x148 = this.state.x65 ^ this.state.x148;
		this.state.x166 = this.state.x65 ^ this.state.x166;
		this.state.x166 = this.state.x166 & ~this.state.x76;
		this.state.x57 = this.state.x57 | this.state.x38;
		this.state.x57 = this.state.x70 ^ this.state.x57;
		this.state.x57 = this.state.x132 | this.state.x57;
		this.state.x57 = this.state.x90 ^ this.state.x57;
		this.state.x57 = this.state.x56 & this.state.x57;
		this.state.x57 = this.state.x143 ^ this.state.x57;
		// x51 takes the x57 result by XOR. x57 is then reused at once for (x38 & x30) ^ x91, and
		// that read of x91 precedes x91's own overwrite.
		this.state.x51 = this.state.x57 ^ this.state.x51;
		this.state.x57 = this.state.x38 & this.state.x30;
		this.state.x57 = this.state.x91 ^ this.state.x57;
		this.state.x91 = this.state.x54 & ~this.state.x57;
		this.state.x91 = this.state.x65 ^ this.state.x91;
		this.state.x91 = this.state.x91 & ~this.state.x76;
		this.state.x91 = this.state.x142 ^ this.state.x91;
		this.state.x91 = this.state.x46 | this.state.x91;
		this.state.x57 = this.state.x54 | this.state.x57;
		this.state.x57 = this.state.x138 ^ this.state.x57;
		this.state.x57 = this.state.x76 | this.state.x57;
		this.state.x57 = this.state.x148 ^ this.state.x57;
		this.state.x57 = this.state.x57 & ~this.state.x46;
		this.state.x148 = this.state.x38 & ~this.state.x66;
		this.state.x148 = this.state.x54 | this.state.x148;
		this.state.x148 = this.state.x144 ^ this.state.x148;
		this.state.x19 = this.state.x148 ^ this.state.x19;
		this.state.x100 = this.state.x19 ^ this.state.x100;
		// x9 is refreshed from the accumulated x19 and x100 terms. x100 is reused as x9 ^ x134,
		// and the next steps pair x9, x134 and x63, ending in x19 = x89 & ~(...).
		this.state.x9 = this.state.x100 ^ this.state.x9;
		this.state.x100 = this.state.x9 ^ this.state.x134;
		this.state.x19 = this.state.x100 & ~this.state.x63;
		// x148 and x138 both take x134 & ~x9. They hold the same value for now and are changed
		// separately further down.
		this.state.x148 = this.state.x134 & ~this.state.x9;
		this.state.x144 = this.state.x148 & this.state.x63;
		this.state.x138 = this.state.x134 & ~this.state.x9;
		this.state.x142 = this.state.x134 & this.state.x9;
		// (x134 & x9) ^ x9 reduces to x9 & ~x134. With x9 = 1100 and x134 = 1010 this gives 0100.
		this.state.x142 = this.state.x9 ^ this.state.x142;
		this.state.x19 = this.state.x142 ^ this.state.x19;
		this.state.x19 = this.state.x89 & ~this.state.x19;
		// x133 is rebuilt from x38 & ~x133 using its incoming value. The x146 and x150 sums are
		// then added, and x56 gates the result before x55 absorbs it.
		this.state.x133 = this.state.x38 & ~this.state.x133;
		this.state.x133 = this.state.x126 ^ this.state.x133;
		this.state.x133 = this.state.x132 | this.state.x133;
		this.state.x133 = this.state.x146 ^ this.state.x133;
		this.state.x133 = this.state.x56 & ~this.state.x133;
		this.state.x133 = this.state.x150 ^ this.state.x133;
		// x55 is refreshed, and the next block finally uses the x31, x63 and x39 terms from the
		// top, pairing each with x55 and gating by x47 and x89. Those fields must still hold their
		// early values here; for example, x140 is still (x31 & x63) ^ (x39 & x31).
		this.state.x55 = this.state.x133 ^ this.state.x55;
		this.state.x140 = this.state.x140 & this.state.x55;
		this.state.x140 = this.state.x153 ^ this.state.x140;
		this.state.x140 = this.state.x47 & ~this.state.x140;
		// x179 still holds x39 & ~(x63 & ~x31) from the top. ORed with x55 and XORed with x153, it
		// is added into x85.
		this.state.x179 = this.state.x55 | this.state.x179;
		this.state.x179 = this.state.x153 ^ this.state.x179;
		this.state.x85 = this.state.x179 ^ this.state.x85;
		this.state.x58 = this.state.x58 & ~this.state.x55;
		this.state.x58 = this.state.x147 ^ this.state.x58;
		this.state.x58 = this.state.x47 & this.state.x58;
		this.state.x179 = this.state.x180 & this.state.x55;
		this.state.x179 = this.state.x160 ^ this.state.x179;
		this.state.x140 = this.state.x179 ^ this.state.x140;
		this.state.x140 = this.state.x89 & ~this.state.x140;
		this.state.x140 = this.state.x85 ^ this.state.x140;
		// x86 absorbs this x89-gated result. Its refreshed value later gates the x24 terms.
		this.state.x86 = this.state.x140 ^ this.state.x86;
		this.state.x140 = this.state.x55 & this.state.x147;
		this.state.x140 = this.state.x63 ^ this.state.x140;
		// x187 starts as x55 & ~x187, where x187 is still x184 ^ x39 from the top. x8 is mixed in,
		// and the result is gated by x47.
		this.state.x187 = this.state.x55 & ~this.state.x187;
		this.state.x187 = this.state.x8 ^ this.state.x187;
		this.state.x187 = this.state.x47 & ~this.state.x187;
		this.state.x184 = this.state.x184 & this.state.x55;
		this.state.x184 = this.state.x182 ^ this.state.x184;
		this.state.x184 = this.state.x47 & ~this.state.x184;
		this.state.x184 = this.state.x140 ^ this.state.x184;
		this.state.x140 = this.state.x183 & this.state.x55;
		this.state.x140 = this.state.x185 ^ this.state.x140;
		this.state.x140 = this.state.x47 & this.state.x140;
		this.state.x185 = this.state.x55 | this.state.x63;
		this.state.x185 = this.state.x95 ^ this.state.x185;
		this.state.x182 = this.state.x55 & ~this.state.x95;
		this.state.x182 = this.state.x155 ^ this.state.x182;
		this.state.x182 = this.state.x47 & this.state.x182;
		this.state.x182 = this.state.x185 ^ this.state.x182;
		// x186 & ~x55 reads x186 = x31 ^ (x39 & ~x184) from the top, with x184 there meaning x31 &
		// ~x63.
		this.state.x186 = this.state.x186 & ~this.state.x55;
		this.state.x186 = this.state.x147 ^ this.state.x186;
		this.state.x180 = this.state.x55 & ~this.state.x180;
		this.state.x180 = this.state.x63 ^ this.state.x180;
		this.state.x187 = this.state.x180 ^ this.state.x187;
		this.state.x187 = this.state.x89 & ~this.state.x187;
		this.state.x187 = this.state.x182 ^ this.state.x187;
		// x187 is XORed with the incoming x56 before x56 is replaced. The resulting x187 pairs
		// with x22 and x14 further down.
		this.state.x187 = this.state.x187 ^ this.state.x56;
		this.state.x178 = this.state.x55 & ~this.state.x178;
		this.state.x178 = this.state.x95 ^ this.state.x178;
		this.state.x58 = this.state.x178 ^ this.state.x58;
		this.state.x18 = this.state.x18 & this.state.x55;
		this.state.x18 = this.state.x48 ^ this.state.x18;
		this.state.x140 = this.state.x18 ^ this.state.x140;
		this.state.x140 = this.state.x89 & ~this.state.x140;
		this.state.x140 = this.state.x184 ^ this.state.x140;
		// x10 only absorbs this result. x124 does the same a few steps on.
		this.state.x10 = this.state.x140 ^ this.state.x10;
		this.state.x183 = this.state.x183 & this.state.x55;
		this.state.x183 = this.state.x181 ^ this.state.x183;
		this.state.x183 = this.state.x47 & ~this.state.x183;
		this.state.x183 = this.state.x186 ^ this.state.x183;
		this.state.x183 = this.state.x89 & this.state.x183;
		this.state.x183 = this.state.x58 ^ this.state.x183;
		// x124 is refreshed here. Its earlier OR masks read the incoming value, and its later
		// masks in the x42 and x26 blocks read this one, so moving this step would change both
		// groups.
		this.state.x124 = this.state.x183 ^ this.state.x124;
		// x96 = x38 & ~x96 reads the incoming x96, which x90 has already consumed. The result is
		// gated by x132 and later joins x137 on the way to x17 and x29.
		this.state.x96 = this.state.x38 & ~this.state.x96;
		this.state.x96 = this.state.x68 ^ this.state.x96;
		this.state.x96 = this.state.x96 & ~this.state.x132;
		this.state.x68 = this.state.x38 & ~this.state.x30;
		this.state.x68 = this.state.x139 ^ this.state.x68;
		this.state.x68 = this.state.x68 & this.state.x54;
		this.state.x68 = this.state.x131 ^ this.state.x68;
		// x131 and x125 are rebuilt from x38 and x164. x125 keeps its incoming value through two
		// reads before being overwritten. x104 here still holds x54 | x3 from the x139 step.
		this.state.x131 = this.state.x38 & ~this.state.x164;
		this.state.x131 = this.state.x125 ^ this.state.x131;
		this.state.x104 = this.state.x131 ^ this.state.x104;
		this.state.x166 = this.state.x104 ^ this.state.x166;
		this.state.x57 = this.state.x166 ^ this.state.x57;
		// x129 is refreshed from x57. The mask on x0 above used the incoming value, and the masks
		// in the x117 block use this one.
		this.state.x129 = this.state.x57 ^ this.state.x129;
		this.state.x125 = this.state.x38 & this.state.x125;
		this.state.x125 = this.state.x30 ^ this.state.x125;
		this.state.x125 = this.state.x54 | this.state.x125;
		this.state.x125 = this.state.x3 ^ this.state.x125;
		this.state.x125 = this.state.x125 & ~this.state.x76;
		this.state.x125 = this.state.x68 ^ this.state.x125;
		this.state.x91 = this.state.x125 ^ this.state.x91;
		// x121 absorbs the x91 sum. The result is then ORed with x33 into x91 and used as ~x121
		// against x154 in x125.
		this.state.x121 = this.state.x91 ^ this.state.x121;
		this.state.x91 = this.state.x121 | this.state.x33;
		this.state.x125 = this.state.x154 & ~this.state.x121;
		// x66 = x38 & ~x66 is the last read of the incoming x66, which also shaped x128 and x148.
		// After this step x66 is free scratch.
		this.state.x66 = this.state.x38 & ~this.state.x66;
		this.state.x66 = this.state.x127 ^ this.state.x66;
		this.state.x128 = this.state.x66 ^ this.state.x128;
		this.state.x128 = this.state.x76 | this.state.x128;
		this.state.x128 = this.state.x111 ^ this.state.x128;
		this.state.x27 = this.state.x128 ^ this.state.x27;
		// x61 is refreshed, and the following steps pair it with x7, x37, x31, x15 and fields
		// derived from x7 and x37. x66, x128, x48 and x185 all start from x61 & x7 and then
		// diverge as different terms are XORed in.
		this.state.x61 = this.state.x27 ^ this.state.x61;
		this.state.x27 = this.state.x61 & ~this.state.x7;
		this.state.x128 = this.state.x61 & this.state.x7;
		this.state.x128 = this.state.x37 ^ this.state.x128;
		this.state.x111 = this.state.x61 & this.state.x137;
		this.state.x66 = this.state.x61 & this.state.x7;
		this.state.x66 = this.state.x141 ^ this.state.x66;
		this.state.x127 = this.state.x31 & ~this.state.x61;
		this.state.x68 = this.state.x61 & ~this.state.x15;
		this.state.x3 = this.state.x61 & this.state.x78;
		this.state.x3 = this.state.x137 ^ this.state.x3;
		this.state.x57 = this.state.x61 & ~this.state.x7;
		this.state.x57 = this.state.x137 ^ this.state.x57;
		this.state.x166 = this.state.x61 & ~this.state.x37;
		this.state.x166 = this.state.x141 ^ this.state.x166;
		this.state.x104 = this.state.x52 ^ this.state.x61;
		this.state.x131 = this.state.x61 | this.state.x31;
		// x139 = (x61 | x31) & ~x31 reduces to x61 & ~x31. With x61 = 1100 and x31 = 1010 that is
		// 0100, and x139 keeps this value until the x23 block reads it.
		this.state.x139 = this.state.x131 & ~this.state.x31;
		this.state.x183 = this.state.x15 | this.state.x131;
		this.state.x58 = this.state.x131 & ~this.state.x15;
		this.state.x186 = this.state.x61 & this.state.x31;
		// x181 = x31 & ~(x61 & x31) equals x31 & ~x61, the same bits as x127 just above. x140 then
		// narrows it with x15, and x184 widens it with x15.
		this.state.x181 = this.state.x31 & ~this.state.x186;
		this.state.x140 = this.state.x181 & ~this.state.x15;
		this.state.x184 = this.state.x15 | this.state.x181;
		this.state.x18 = this.state.x141 ^ this.state.x61;
		this.state.x48 = this.state.x61 & this.state.x7;
		this.state.x178 = this.state.x61 ^ this.state.x31;
		// x95 = x7 ^ (x61 & ~x137), with x137 still x7 & x37. x137 is reused as scratch only a few
		// steps later.
		this.state.x95 = this.state.x61 & ~this.state.x137;
		this.state.x95 = this.state.x7 ^ this.state.x95;
		this.state.x52 = this.state.x61 & ~this.state.x52;
		this.state.x52 = this.state.x37 ^ this.state.x52;
		this.state.x182 = this.state.x61 & this.state.x78;
		this.state.x182 = this.state.x7 ^ this.state.x182;
		this.state.x180 = this.state.x61 & ~this.state.x31;
		this.state.x180 = this.state.x180 & ~this.state.x15;
		this.state.x147 = this.state.x61 & this.state.x165;
		this.state.x147 = this.state.x137 ^ this.state.x147;
		this.state.x185 = this.state.x61 & this.state.x7;
		this.state.x185 = this.state.x137 ^ this.state.x185;
		// x137 is reused here, after its last read as x7 & x37. The new value, x113 ^ (x38 &
		// ~x30), feeds the x17 sum that refreshes x29.
		this.state.x137 = this.state.x38 & ~this.state.x30;
		this.state.x137 = this.state.x113 ^ this.state.x137;
		this.state.x96 = this.state.x137 ^ this.state.x96;
		this.state.x17 = this.state.x96 ^ this.state.x17;
		// x29 is refreshed and selects between pairs of x7, x37 and x61 terms. The x45 gates
		// decide which branch reaches x2, x159, x4 and x22.
		this.state.x29 = this.state.x17 ^ this.state.x29;
		this.state.x17 = this.state.x29 & ~this.state.x7;
		this.state.x17 = this.state.x128 ^ this.state.x17;
		this.state.x182 = this.state.x182 & ~this.state.x29;
		this.state.x182 = this.state.x18 ^ this.state.x182;
		this.state.x18 = this.state.x111 & ~this.state.x29;
		this.state.x18 = this.state.x37 ^ this.state.x18;
		// & ~x53 clears the x53 bits from an x29 branch, while x53 | y elsewhere sets them. x53 is
		// never written in this method.
		this.state.x18 = this.state.x18 & ~this.state.x53;
		this.state.x147 = this.state.x147 & ~this.state.x29;
		this.state.x147 = this.state.x48 ^ this.state.x147;
		this.state.x141 = this.state.x141 | this.state.x29;
		this.state.x141 = this.state.x66 ^ this.state.x141;
		this.state.x141 = this.state.x141 & ~this.state.x53;
		this.state.x66 = this.state.x185 & ~this.state.x29;
		this.state.x66 = this.state.x78 ^ this.state.x66;
		this.state.x66 = this.state.x66 & ~this.state.x53;
		this.state.x78 = this.state.x165 & ~this.state.x29;
		this.state.x78 = this.state.x185 ^ this.state.x78;
		this.state.x78 = this.state.x78 & ~this.state.x53;
		this.state.x78 = this.state.x147 ^ this.state.x78;
		this.state.x78 = this.state.x45 & ~this.state.x78;
		this.state.x147 = this.state.x29 & ~this.state.x7;
		this.state.x147 = this.state.x165 ^ this.state.x147;
		this.state.x165 = this.state.x3 & ~this.state.x29;
		this.state.x165 = this.state.x52 ^ this.state.x165;
		this.state.x66 = this.state.x165 ^ this.state.x66;
		this.state.x66 = this.state.x45 & ~this.state.x66;
		this.state.x165 = this.state.x21 & ~this.state.x29;
		this.state.x52 = this.state.x29 | this.state.x104;
		this.state.x52 = this.state.x52 & ~this.state.x53;
		this.state.x166 = this.state.x166 | this.state.x29;
		this.state.x166 = this.state.x57 ^ this.state.x166;
		this.state.x166 = this.state.x53 | this.state.x166;
		this.state.x166 = this.state.x17 ^ this.state.x166;
		this.state.x78 = this.state.x166 ^ this.state.x78;
		// x2 absorbs the first combined branch. x78 is then reused at once for a second x45-gated
		// branch, which ends in x22.
		this.state.x2 = this.state.x78 ^ this.state.x2;
		this.state.x78 = this.state.x29 & this.state.x27;
		this.state.x78 = this.state.x78 & ~this.state.x53;
		this.state.x78 = this.state.x147 ^ this.state.x78;
		this.state.x78 = this.state.x45 & ~this.state.x78;
		this.state.x147 = this.state.x95 & ~this.state.x29;
		this.state.x147 = this.state.x128 ^ this.state.x147;
		this.state.x52 = this.state.x147 ^ this.state.x52;
		this.state.x66 = this.state.x52 ^ this.state.x66;
		this.state.x159 = this.state.x66 ^ this.state.x159;
		// x111 = x95 ^ (x29 & ~x111), where x111 is still x61 & x137 from the x61 step.
		this.state.x111 = this.state.x29 & ~this.state.x111;
		this.state.x111 = this.state.x95 ^ this.state.x111;
		this.state.x18 = this.state.x111 ^ this.state.x18;
		this.state.x104 = this.state.x29 & ~this.state.x104;
		this.state.x104 = this.state.x128 ^ this.state.x104;
		this.state.x141 = this.state.x104 ^ this.state.x141;
		this.state.x141 = this.state.x45 & ~this.state.x141;
		this.state.x141 = this.state.x18 ^ this.state.x141;
		this.state.x4 = this.state.x141 ^ this.state.x4;
		this.state.x27 = this.state.x29 & this.state.x27;
		this.state.x27 = this.state.x3 ^ this.state.x27;
		this.state.x27 = this.state.x53 | this.state.x27;
		this.state.x27 = this.state.x182 ^ this.state.x27;
		this.state.x78 = this.state.x27 ^ this.state.x78;
		this.state.x22 = this.state.x78 ^ this.state.x22;
		// With x22 refreshed, the steps below pair x187 with x22. Some results coincide: x3 =
		// (x187 & ~x22) | x22 equals x78, and x18 = x22 & ~(x22 & ~x187) equals x104. Example:
		// x187 = 1100 and x22 = 1010 give x78 = x3 = 1110, x27 = 0110, x182 = 0100, x141 = 0010
		// and x18 = x104 = 1000.
		this.state.x78 = this.state.x187 | this.state.x22;
		this.state.x27 = this.state.x187 ^ this.state.x22;
		this.state.x182 = this.state.x187 & ~this.state.x22;
		this.state.x3 = this.state.x182 | this.state.x22;
		this.state.x141 = this.state.x22 & ~this.state.x187;
		this.state.x18 = this.state.x22 & ~this.state.x141;
		this.state.x104 = this.state.x22 & this.state.x187;
		// x71 combines the masked x0 with its incoming value. The chain through x114 and x102
		// refreshes x44, which then drives the block built on x44, x132, x122 and x56.
		this.state.x71 = this.state.x0 ^ this.state.x71;
		this.state.x114 = this.state.x71 ^ this.state.x114;
		this.state.x114 = this.state.x117 & ~this.state.x114;
		this.state.x114 = this.state.x94 ^ this.state.x114;
		this.state.x102 = this.state.x114 ^ this.state.x102;
		this.state.x44 = this.state.x102 ^ this.state.x44;
		this.state.x102 = this.state.x44 & ~this.state.x132;
		// x114 and x102 both end as x44 & ~x132 & ~x122, and then take different paths.
		this.state.x114 = this.state.x102 & ~this.state.x122;
		this.state.x102 = this.state.x102 & ~this.state.x122;
		this.state.x94 = this.state.x132 | this.state.x44;
		// x71 = (x122 | x94) ^ x94 reduces to x122 & ~x94: the bits of x122 not already in x94 =
		// x132 | x44.
		this.state.x71 = this.state.x122 | this.state.x94;
		this.state.x71 = this.state.x94 ^ this.state.x71;
		this.state.x82 = this.state.x71 ^ this.state.x82;
		this.state.x82 = this.state.x36 | this.state.x82;
		this.state.x71 = this.state.x94 & ~this.state.x132;
		this.state.x71 = this.state.x122 | this.state.x71;
		this.state.x102 = this.state.x94 ^ this.state.x102;
		this.state.x102 = this.state.x56 & ~this.state.x102;
		this.state.x102 = this.state.x132 ^ this.state.x102;
		// x162 absorbs its sum and is then ORed with x108, while x82 and x95 are cleared with &
		// ~x108. The same field therefore forces bits on in one branch and clears them in another.
		this.state.x162 = this.state.x102 ^ this.state.x162;
		this.state.x162 = this.state.x108 | this.state.x162;
		// x102 is reused for x132 & ~x44 after x94 has taken what it needs from the previous
		// value.
		this.state.x102 = this.state.x132 & ~this.state.x44;
		this.state.x99 = this.state.x102 ^ this.state.x99;
		this.state.x99 = this.state.x56 & this.state.x99;
		this.state.x82 = this.state.x99 ^ this.state.x82;
		this.state.x82 = this.state.x82 & ~this.state.x108;
		this.state.x99 = this.state.x102 & ~this.state.x122;
		this.state.x99 = this.state.x99 & ~this.state.x56;
		this.state.x99 = this.state.x36 | this.state.x99;
		this.state.x102 = this.state.x102 & ~this.state.x122;
		this.state.x102 = this.state.x94 ^ this.state.x102;
		this.state.x101 = this.state.x102 ^ this.state.x101;
		this.state.x101 = this.state.x36 | this.state.x101;
		this.state.x102 = this.state.x44 ^ this.state.x132;
		// x0 is overwritten only here, after both readers of the masked x0 above. The new value,
		// x94 ^ (x122 | x102), masks x128 and later feeds x71 through x56 | x71.
		this.state.x0 = this.state.x122 | this.state.x102;
		this.state.x0 = this.state.x94 ^ this.state.x0;
		this.state.x128 = this.state.x56 & ~this.state.x0;
		this.state.x114 = this.state.x102 ^ this.state.x114;
		this.state.x114 = this.state.x56 | this.state.x114;
		this.state.x111 = this.state.x44 & this.state.x132;
		this.state.x72 = this.state.x111 ^ this.state.x72;
		this.state.x72 = this.state.x36 | this.state.x72;
		this.state.x95 = this.state.x111 & ~this.state.x122;
		this.state.x95 = this.state.x94 ^ this.state.x95;
		this.state.x95 = this.state.x36 | this.state.x95;
		this.state.x66 = this.state.x122 | this.state.x111;
		// (x122 | x111) ^ x111 reduces to x122 & ~x111. That value is folded into the incoming
		// x163 and then ORed with x36.
		this.state.x66 = this.state.x111 ^ this.state.x66;
		this.state.x163 = this.state.x66 ^ this.state.x163;
		this.state.x163 = this.state.x36 | this.state.x163;
		this.state.x66 = this.state.x111 & this.state.x56;
		this.state.x52 = this.state.x122 | this.state.x111;
		this.state.x52 = this.state.x102 ^ this.state.x52;
		this.state.x66 = this.state.x52 ^ this.state.x66;
		this.state.x99 = this.state.x66 ^ this.state.x99;
		// x66 = x132 & ~x111 with x111 = x44 & x132 gives x132 & ~x44, the same bits x102 was
		// given above.
		this.state.x66 = this.state.x132 & ~this.state.x111;
		this.state.x52 = this.state.x122 | this.state.x66;
		this.state.x52 = this.state.x56 & ~this.state.x52;
		this.state.x147 = this.state.x122 | this.state.x66;
		this.state.x147 = this.state.x94 ^ this.state.x147;
		this.state.x52 = this.state.x147 ^ this.state.x52;
		this.state.x95 = this.state.x52 ^ this.state.x95;
		this.state.x95 = this.state.x95 & ~this.state.x108;
		this.state.x71 = this.state.x66 ^ this.state.x71;
		this.state.x156 = this.state.x71 ^ this.state.x156;
		this.state.x72 = this.state.x156 ^ this.state.x72;
		this.state.x162 = this.state.x72 ^ this.state.x162;
		// x23 is refreshed from the x162, x72 and x156 chain. The steps below pair it with x61,
		// x31, x131, x186 and x178, gated by x7 and x39. Here x139 is still x61 & ~x31, x131 is
		// x61 | x31, x186 is x61 & x31 and x178 is x61 ^ x31.
		this.state.x23 = this.state.x162 ^ this.state.x23;
		this.state.x162 = this.state.x139 ^ this.state.x23;
		this.state.x72 = this.state.x15 | this.state.x162;
		this.state.x156 = this.state.x162 & this.state.x15;
		// (x162 & x15) ^ x162 reduces to x162 & ~x15. The result is then cleared from x7.
		this.state.x156 = this.state.x162 ^ this.state.x156;
		this.state.x156 = this.state.x7 & ~this.state.x156;
		this.state.x162 = this.state.x23 & ~this.state.x186;
		this.state.x162 = this.state.x131 ^ this.state.x162;
		this.state.x68 = this.state.x162 ^ this.state.x68;
		this.state.x68 = this.state.x7 & ~this.state.x68;
		this.state.x66 = this.state.x23 & this.state.x178;
		this.state.x66 = this.state.x131 ^ this.state.x66;
		this.state.x66 = this.state.x15 | this.state.x66;
		this.state.x52 = this.state.x23 & ~this.state.x131;
		this.state.x52 = this.state.x127 ^ this.state.x52;
		this.state.x72 = this.state.x52 ^ this.state.x72;
		this.state.x72 = this.state.x7 & ~this.state.x72;
		this.state.x52 = this.state.x23 & this.state.x61;
		this.state.x66 = this.state.x52 ^ this.state.x66;
		this.state.x72 = this.state.x66 ^ this.state.x72;
		this.state.x72 = this.state.x39 & this.state.x72;
		// x66 = x127 ^ (x23 & ~x186), with x127 = x31 & ~x61 and x186 = x61 & x31 from the x61
		// step.
		this.state.x66 = this.state.x23 & ~this.state.x186;
		this.state.x66 = this.state.x127 ^ this.state.x66;
		this.state.x180 = this.state.x66 ^ this.state.x180;
		this.state.x68 = this.state.x180 ^ this.state.x68;
		this.state.x68 = this.state.x39 & this.state.x68;
		this.state.x180 = this.state.x23 & this.state.x61;
		this.state.x180 = this.state.x31 ^ this.state.x180;
		this.state.x140 = this.state.x180 ^ this.state.x140;
		this.state.x140 = this.state.x7 & this.state.x140;
		this.state.x180 = this.state.x23 & ~this.state.x131;
		this.state.x180 = this.state.x139 ^ this.state.x180;
		this.state.x140 = this.state.x180 ^ this.state.x140;
		this.state.x140 = this.state.x39 & ~this.state.x140;
		this.state.x178 = this.state.x23 & ~this.state.x178;
		this.state.x178 = this.state.x186 ^ this.state.x178;
		this.state.x58 = this.state.x178 ^ this.state.x58;
		this.state.x178 = this.state.x23 & this.state.x131;
		this.state.x178 = this.state.x181 ^ this.state.x178;
		this.state.x184 = this.state.x178 ^ this.state.x184;
		this.state.x184 = this.state.x7 & this.state.x184;
		this.state.x83 = this.state.x178 ^ this.state.x83;
		this.state.x81 = this.state.x83 ^ this.state.x81;
		this.state.x140 = this.state.x81 ^ this.state.x140;
		// x140 absorbs x81 and then x122. x122 is still the incoming value here, because its
		// refresh comes later in the x44 strand.
		this.state.x140 = this.state.x140 ^ this.state.x122;
		this.state.x81 = this.state.x23 & this.state.x61;
		// (x23 & x61) ^ x61 equals x61 & ~x23. ANDed with x15 and then cleared from x7, it becomes
		// the x7-gated part of x81.
		this.state.x81 = this.state.x61 ^ this.state.x81;
		this.state.x81 = this.state.x81 & this.state.x15;
		this.state.x81 = this.state.x7 & ~this.state.x81;
		this.state.x81 = this.state.x58 ^ this.state.x81;
		this.state.x58 = this.state.x23 & ~this.state.x131;
		// (x23 & ~x131) ^ x131 equals x23 | x131: where x131 is 1 the XOR turns the zero into 1,
		// and where it is 0 the x23 bit passes through.
		this.state.x58 = this.state.x131 ^ this.state.x58;
		this.state.x183 = this.state.x58 ^ this.state.x183;
		this.state.x183 = this.state.x7 & this.state.x183;
		this.state.x183 = this.state.x39 & ~this.state.x183;
		this.state.x183 = this.state.x81 ^ this.state.x183;
		// x32 is refreshed. x183, x81 and x58 all start as x32 & ~x159. x131 = (x159 | x32) ^ x32
		// reduces to x159 & ~x32, and x83 = x159 | x32. With x32 = 1100 and x159 = 1010 these are
		// 0100, 0010 and 1110.
		this.state.x32 = this.state.x183 ^ this.state.x32;
		this.state.x183 = this.state.x32 & ~this.state.x159;
		this.state.x81 = this.state.x32 & ~this.state.x159;
		this.state.x58 = this.state.x32 & ~this.state.x159;
		this.state.x131 = this.state.x159 | this.state.x32;
		this.state.x131 = this.state.x32 ^ this.state.x131;
		this.state.x83 = this.state.x159 | this.state.x32;
		this.state.x178 = this.state.x23 & ~this.state.x61;
		this.state.x178 = this.state.x139 ^ this.state.x178;
		this.state.x139 = this.state.x178 ^ this.state.x15;
		this.state.x184 = this.state.x139 ^ this.state.x184;
		this.state.x68 = this.state.x184 ^ this.state.x68;
		// x50 is refreshed and paired with x4. Example with x4 = 1100 and x50 = 1010: x68 = 1110,
		// x184 = 1000, x139 = 0110, x181 = 0100, x186 = x4 & ~x181 = 1000, x180 = 0010 and x66 =
		// x4 | x180 = 1110. None of these fields is rewritten before the x42 and x26 steps below
		// read them.
		this.state.x50 = this.state.x68 ^ this.state.x50;
		this.state.x68 = this.state.x4 | this.state.x50;
		this.state.x184 = this.state.x50 & this.state.x4;
		this.state.x139 = this.state.x50 ^ this.state.x4;
		this.state.x181 = this.state.x4 & ~this.state.x50;
		this.state.x186 = this.state.x4 & ~this.state.x181;
		this.state.x180 = this.state.x50 & ~this.state.x4;
		this.state.x66 = this.state.x4 | this.state.x180;
		this.state.x178 = this.state.x15 | this.state.x178;
		this.state.x178 = this.state.x162 ^ this.state.x178;
		this.state.x156 = this.state.x178 ^ this.state.x156;
		this.state.x72 = this.state.x156 ^ this.state.x72;
		// x54 absorbs the sum derived from x23. All earlier masks by x54 used its incoming value.
		this.state.x54 = this.state.x72 ^ this.state.x54;
		this.state.x71 = this.state.x56 | this.state.x71;
		this.state.x71 = this.state.x0 ^ this.state.x71;
		this.state.x71 = this.state.x71 & ~this.state.x36;
		this.state.x111 = this.state.x56 | this.state.x111;
		this.state.x163 = this.state.x111 ^ this.state.x163;
		this.state.x163 = this.state.x108 | this.state.x163;
		this.state.x163 = this.state.x99 ^ this.state.x163;
		// x117 is refreshed from x163 and gates a long run of terms with x134, x11, x161, x41 and
		// x129. Several steps place the same value in more than one field, such as x163 & ~x161 in
		// x56 and x0, or x130 & ~x11 in x52, x147 and x17, and those copies are then changed
		// separately.
		this.state.x117 = this.state.x163 ^ this.state.x117;
		this.state.x163 = this.state.x117 & ~this.state.x134;
		// x99 = x117 ^ (x163 & ~x11) with x163 = x117 & ~x134. A bit of x117 is cleared only where
		// x134 and x11 are both 0.
		this.state.x99 = this.state.x163 & ~this.state.x11;
		this.state.x99 = this.state.x117 ^ this.state.x99;
		this.state.x111 = this.state.x161 | this.state.x99;
		this.state.x111 = this.state.x117 ^ this.state.x111;
		this.state.x111 = this.state.x41 | this.state.x111;
		this.state.x56 = this.state.x163 & ~this.state.x161;
		this.state.x0 = this.state.x163 & ~this.state.x161;
		this.state.x158 = this.state.x117 & ~this.state.x158;
		this.state.x158 = this.state.x1 ^ this.state.x158;
		// x1 is reused because its incoming value went into x158 first, so the product x129 & x158
		// can overwrite it. x129 here is the value refreshed from x57.
		this.state.x1 = this.state.x129 & this.state.x158;
		this.state.x72 = this.state.x117 | this.state.x67;
		this.state.x72 = this.state.x72 & ~this.state.x129;
		this.state.x72 = this.state.x158 ^ this.state.x72;
		this.state.x158 = this.state.x134 & ~this.state.x117;
		this.state.x156 = this.state.x158 & ~this.state.x11;
		this.state.x178 = this.state.x156 & ~this.state.x161;
		this.state.x156 = this.state.x161 | this.state.x156;
		this.state.x130 = this.state.x117 | this.state.x130;
		this.state.x130 = this.state.x64 ^ this.state.x130;
		this.state.x1 = this.state.x130 ^ this.state.x1;
		this.state.x130 = this.state.x134 | this.state.x117;
		this.state.x162 = this.state.x11 | this.state.x130;
		this.state.x127 = this.state.x161 | this.state.x130;
		// (x161 | x130) ^ x130 reduces to x161 & ~x130, with x130 = x134 | x117.
		this.state.x127 = this.state.x130 ^ this.state.x127;
		this.state.x52 = this.state.x130 & ~this.state.x11;
		this.state.x52 = this.state.x134 ^ this.state.x52;
		this.state.x0 = this.state.x52 ^ this.state.x0;
		this.state.x0 = this.state.x41 | this.state.x0;
		this.state.x52 = this.state.x130 & ~this.state.x11;
		this.state.x147 = this.state.x130 & ~this.state.x11;
		this.state.x94 = this.state.x130 & ~this.state.x117;
		this.state.x166 = this.state.x11 | this.state.x94;
		this.state.x166 = this.state.x163 ^ this.state.x166;
		this.state.x17 = this.state.x130 & ~this.state.x11;
		this.state.x17 = this.state.x161 | this.state.x17;
		this.state.x168 = this.state.x117 & this.state.x168;
		this.state.x168 = this.state.x129 & ~this.state.x168;
		// x57 = x134 & x117. x185 = x117 ^ (x57 & ~x11) then keeps x117 except where x134 is 1 and
		// x11 is 0.
		this.state.x57 = this.state.x134 & this.state.x117;
		this.state.x185 = this.state.x57 & ~this.state.x11;
		this.state.x185 = this.state.x117 ^ this.state.x185;
		this.state.x48 = this.state.x161 | this.state.x185;
		this.state.x185 = this.state.x185 & this.state.x161;
		this.state.x185 = this.state.x117 ^ this.state.x185;
		this.state.x185 = this.state.x41 | this.state.x185;
		this.state.x96 = this.state.x117 & ~this.state.x57;
		this.state.x137 = this.state.x11 | this.state.x96;
		this.state.x137 = this.state.x130 ^ this.state.x137;
		this.state.x156 = this.state.x137 ^ this.state.x156;
		this.state.x111 = this.state.x156 ^ this.state.x111;
		this.state.x147 = this.state.x96 ^ this.state.x147;
		this.state.x73 = this.state.x147 ^ this.state.x73;
		this.state.x73 = this.state.x73 & ~this.state.x41;
		this.state.x73 = this.state.x127 ^ this.state.x73;
		this.state.x73 = this.state.x112 & ~this.state.x73;
		this.state.x178 = this.state.x57 ^ this.state.x178;
		this.state.x127 = this.state.x57 & ~this.state.x11;
		this.state.x127 = this.state.x158 ^ this.state.x127;
		this.state.x158 = this.state.x11 | this.state.x117;
		this.state.x158 = this.state.x130 ^ this.state.x158;
		this.state.x158 = this.state.x161 & ~this.state.x158;
		this.state.x158 = this.state.x117 ^ this.state.x158;
		this.state.x158 = this.state.x158 & ~this.state.x41;
		// x6 clears the x117 bits from its incoming value, as x172 does below. Each is later
		// combined with an x129-gated term before the x161 OR.
		this.state.x6 = this.state.x6 & ~this.state.x117;
		this.state.x74 = this.state.x117 & this.state.x74;
		this.state.x74 = this.state.x98 ^ this.state.x74;
		this.state.x74 = this.state.x129 & this.state.x74;
		this.state.x74 = this.state.x176 ^ this.state.x74;
		this.state.x74 = this.state.x161 | this.state.x74;
		this.state.x74 = this.state.x1 ^ this.state.x74;
		// x42 is refreshed a second time. The selector block near the top used the earlier value,
		// and the new one is read at once against x186 and x180 from the x4 and x50 pairing, and
		// again in the x26 block.
		this.state.x42 = this.state.x74 ^ this.state.x42;
		this.state.x74 = this.state.x42 & ~this.state.x186;
		this.state.x74 = this.state.x50 ^ this.state.x74;
		this.state.x74 = this.state.x124 | this.state.x74;
		this.state.x1 = this.state.x42 & ~this.state.x180;
		// x176 = x134 ^ x117 is shared by x98, x162, x182 and x52 below.
		this.state.x176 = this.state.x134 ^ this.state.x117;
		this.state.x98 = this.state.x176 & ~this.state.x11;
		this.state.x98 = this.state.x57 ^ this.state.x98;
		this.state.x48 = this.state.x98 ^ this.state.x48;
		this.state.x185 = this.state.x48 ^ this.state.x185;
		this.state.x162 = this.state.x176 ^ this.state.x162;
		this.state.x17 = this.state.x162 ^ this.state.x17;
		this.state.x0 = this.state.x17 ^ this.state.x0;
		this.state.x73 = this.state.x0 ^ this.state.x73;
		// x14 is refreshed and paired with the x187 and x22 terms. (x14 & x187) ^ x187 equals x187
		// & ~x14, and (x14 & ~x187) ^ x187 equals x14 | x187. Example: x14 = 1100 and x187 = 1010
		// give x73 = 0010 and x48 = 1110.
		this.state.x14 = this.state.x73 ^ this.state.x14;
		this.state.x73 = this.state.x14 & this.state.x187;
		this.state.x73 = this.state.x187 ^ this.state.x73;
		this.state.x0 = this.state.x78 ^ this.state.x14;
		this.state.x17 = this.state.x14 & this.state.x187;
		this.state.x17 = this.state.x22 ^ this.state.x17;
		this.state.x162 = this.state.x14 & this.state.x141;
		this.state.x48 = this.state.x14 & ~this.state.x187;
		this.state.x48 = this.state.x187 ^ this.state.x48;
		this.state.x98 = this.state.x14 & this.state.x22;
		this.state.x98 = this.state.x141 ^ this.state.x98;
		this.state.x57 = this.state.x14 & this.state.x182;
		this.state.x57 = this.state.x3 ^ this.state.x57;
		this.state.x3 = this.state.x14 & this.state.x3;
		this.state.x3 = this.state.x104 ^ this.state.x3;
		this.state.x130 = this.state.x14 & ~this.state.x27;
		this.state.x130 = this.state.x141 ^ this.state.x130;
		this.state.x147 = this.state.x14 & ~this.state.x187;
		this.state.x147 = this.state.x22 ^ this.state.x147;
		this.state.x96 = this.state.x14 & ~this.state.x187;
		this.state.x96 = this.state.x182 ^ this.state.x96;
		this.state.x156 = this.state.x14 & this.state.x27;
		this.state.x156 = this.state.x27 ^ this.state.x156;
		this.state.x137 = this.state.x14 & ~this.state.x78;
		this.state.x137 = this.state.x104 ^ this.state.x137;
		this.state.x104 = this.state.x14 & this.state.x187;
		this.state.x104 = this.state.x182 ^ this.state.x104;
		// x182 is reused because its x187 & ~x22 value was last read in the x14 steps just above.
		// It can now hold x163 ^ (x176 & ~x11).
		this.state.x182 = this.state.x176 & ~this.state.x11;
		this.state.x182 = this.state.x163 ^ this.state.x182;
		this.state.x56 = this.state.x182 ^ this.state.x56;
		this.state.x56 = this.state.x56 & ~this.state.x41;
		this.state.x56 = this.state.x112 & ~this.state.x56;
		this.state.x182 = this.state.x161 | this.state.x176;
		this.state.x182 = this.state.x99 ^ this.state.x182;
		this.state.x182 = this.state.x182 & ~this.state.x41;
		this.state.x182 = this.state.x178 ^ this.state.x182;
		this.state.x182 = this.state.x112 & this.state.x182;
		this.state.x182 = this.state.x111 ^ this.state.x182;
		this.state.x105 = this.state.x182 ^ this.state.x105;
		this.state.x52 = this.state.x176 ^ this.state.x52;
		this.state.x52 = this.state.x161 | this.state.x52;
		this.state.x52 = this.state.x166 ^ this.state.x52;
		this.state.x158 = this.state.x52 ^ this.state.x158;
		this.state.x56 = this.state.x158 ^ this.state.x56;
		// x36 is refreshed from x56. Every x36 | y mask in the x44 block used its incoming value.
		this.state.x36 = this.state.x56 ^ this.state.x36;
		this.state.x172 = this.state.x172 & ~this.state.x117;
		this.state.x93 = this.state.x117 & this.state.x93;
		this.state.x93 = this.state.x129 & this.state.x93;
		this.state.x119 = this.state.x117 & ~this.state.x119;
		this.state.x119 = this.state.x177 ^ this.state.x119;
		this.state.x119 = this.state.x129 & this.state.x119;
		this.state.x119 = this.state.x6 ^ this.state.x119;
		this.state.x119 = this.state.x161 | this.state.x119;
		this.state.x173 = this.state.x117 & this.state.x173;
		this.state.x173 = this.state.x97 ^ this.state.x173;
		this.state.x173 = this.state.x129 & this.state.x173;
		this.state.x173 = this.state.x172 ^ this.state.x173;
		this.state.x173 = this.state.x161 | this.state.x173;
		this.state.x173 = this.state.x72 ^ this.state.x173;
		// x38 is refreshed again. Its role as a selector used the value set near the top, and only
		// this value remains in the state when the method returns.
		this.state.x38 = this.state.x173 ^ this.state.x38;
		this.state.x173 = this.state.x161 | this.state.x117;
		this.state.x173 = this.state.x127 ^ this.state.x173;
		this.state.x173 = this.state.x41 | this.state.x173;
		this.state.x174 = this.state.x117 & ~this.state.x174;
		this.state.x174 = this.state.x60 ^ this.state.x174;
		this.state.x60 = this.state.x11 | this.state.x117;
		this.state.x60 = this.state.x161 | this.state.x60;
		this.state.x60 = this.state.x94 ^ this.state.x60;
		this.state.x173 = this.state.x60 ^ this.state.x173;
		this.state.x173 = this.state.x112 & ~this.state.x173;
		this.state.x173 = this.state.x185 ^ this.state.x173;
		// x76 is refreshed and paired with x32 and x159. Inside x97, x32 & ~(x32 & ~x76) reduces
		// to x32 & x76, and x56 first becomes x32 | (x76 & ~x32), which is x32 | x76. Earlier x76
		// masks used the incoming value.
		this.state.x76 = this.state.x173 ^ this.state.x76;
		this.state.x173 = this.state.x32 | this.state.x76;
		this.state.x185 = this.state.x159 | this.state.x173;
		this.state.x173 = this.state.x159 | this.state.x173;
		this.state.x173 = this.state.x76 ^ this.state.x173;
		this.state.x60 = this.state.x76 ^ this.state.x32;
		this.state.x94 = this.state.x159 | this.state.x60;
		this.state.x127 = this.state.x60 & ~this.state.x159;
		this.state.x72 = this.state.x60 ^ this.state.x159;
		this.state.x172 = this.state.x32 & ~this.state.x76;
		this.state.x97 = this.state.x32 & ~this.state.x172;
		this.state.x97 = this.state.x159 | this.state.x97;
		this.state.x97 = this.state.x172 ^ this.state.x97;
		this.state.x183 = this.state.x172 ^ this.state.x183;
		this.state.x127 = this.state.x172 ^ this.state.x127;
		this.state.x6 = this.state.x76 & this.state.x32;
		this.state.x6 = this.state.x6 ^ this.state.x159;
		this.state.x177 = this.state.x76 & ~this.state.x32;
		this.state.x56 = this.state.x32 | this.state.x177;
		this.state.x94 = this.state.x56 ^ this.state.x94;
		this.state.x56 = this.state.x56 & ~this.state.x159;
		this.state.x56 = this.state.x76 ^ this.state.x56;
		this.state.x158 = this.state.x159 | this.state.x177;
		this.state.x158 = this.state.x60 ^ this.state.x158;
		this.state.x60 = this.state.x177 & ~this.state.x159;
		this.state.x58 = this.state.x177 ^ this.state.x58;
		// x171 = x174 ^ (x129 & ~(x154 ^ (x117 & ~x171))). x174 was built from x60 before x60 was
		// reused as scratch.
		this.state.x171 = this.state.x117 & ~this.state.x171;
		this.state.x171 = this.state.x154 ^ this.state.x171;
		this.state.x171 = this.state.x129 & ~this.state.x171;
		this.state.x171 = this.state.x174 ^ this.state.x171;
		this.state.x119 = this.state.x171 ^ this.state.x119;
		// x24 is refreshed from x119. The steps below pair it with the x32, x76 and x159 terms and
		// gate the results by x86.
		this.state.x24 = this.state.x119 ^ this.state.x24;
		this.state.x173 = this.state.x173 & ~this.state.x24;
		this.state.x173 = this.state.x72 ^ this.state.x173;
		this.state.x119 = this.state.x131 & this.state.x24;
		this.state.x119 = this.state.x83 ^ this.state.x119;
		this.state.x119 = this.state.x86 & ~this.state.x119;
		this.state.x56 = this.state.x24 | this.state.x56;
		this.state.x81 = this.state.x24 & ~this.state.x81;
		this.state.x81 = this.state.x94 ^ this.state.x81;
		this.state.x131 = this.state.x131 & this.state.x24;
		this.state.x131 = this.state.x185 ^ this.state.x131;
		this.state.x119 = this.state.x131 ^ this.state.x119;
		this.state.x131 = this.state.x172 & ~this.state.x24;
		this.state.x131 = this.state.x172 ^ this.state.x131;
		this.state.x131 = this.state.x86 & ~this.state.x131;
		this.state.x131 = this.state.x81 ^ this.state.x131;
		this.state.x158 = this.state.x24 & ~this.state.x158;
		this.state.x158 = this.state.x72 ^ this.state.x158;
		this.state.x83 = this.state.x24 & ~this.state.x83;
		this.state.x83 = this.state.x127 ^ this.state.x83;
		this.state.x83 = this.state.x86 & ~this.state.x83;
		this.state.x83 = this.state.x56 ^ this.state.x83;
		this.state.x172 = this.state.x24 & ~this.state.x172;
		this.state.x172 = this.state.x76 ^ this.state.x172;
		this.state.x172 = this.state.x86 & ~this.state.x172;
		this.state.x172 = this.state.x173 ^ this.state.x172;
		this.state.x97 = this.state.x97 ^ this.state.x24;
		this.state.x173 = this.state.x24 & ~this.state.x6;
		this.state.x173 = this.state.x76 ^ this.state.x173;
		this.state.x173 = this.state.x173 & this.state.x86;
		this.state.x173 = this.state.x97 ^ this.state.x173;
		this.state.x6 = this.state.x24 | this.state.x6;
		this.state.x6 = this.state.x72 ^ this.state.x6;
		this.state.x6 = this.state.x86 & ~this.state.x6;
		this.state.x72 = this.state.x32 | this.state.x24;
		this.state.x58 = this.state.x58 & this.state.x24;
		this.state.x58 = this.state.x183 ^ this.state.x58;
		this.state.x58 = this.state.x86 & ~this.state.x58;
		this.state.x58 = this.state.x158 ^ this.state.x58;
		this.state.x158 = this.state.x24 & ~this.state.x32;
		this.state.x60 = this.state.x60 & this.state.x24;
		this.state.x60 = this.state.x32 ^ this.state.x60;
		this.state.x6 = this.state.x60 ^ this.state.x6;
		this.state.x60 = this.state.x24 & ~this.state.x32;
		// x175 and x64 are rebuilt from their incoming values with x117, and x168 and x93 then
		// combine them. x64 is reused as scratch in the x115 block.
		this.state.x175 = this.state.x117 & this.state.x175;
		this.state.x175 = this.state.x136 ^ this.state.x175;
		this.state.x93 = this.state.x175 ^ this.state.x93;
		this.state.x93 = this.state.x93 & ~this.state.x161;
		this.state.x64 = this.state.x117 & ~this.state.x64;
		this.state.x64 = this.state.x167 ^ this.state.x64;
		this.state.x168 = this.state.x64 ^ this.state.x168;
		this.state.x93 = this.state.x168 ^ this.state.x93;
		// x93 takes x44 by XOR before x44 is reused. x122 is refreshed as x102 ^ (x44 & ~x122),
		// and the chain through x114, x71 and x95 refreshes x115.
		this.state.x93 = this.state.x93 ^ this.state.x44;
		this.state.x122 = this.state.x44 & ~this.state.x122;
		this.state.x122 = this.state.x102 ^ this.state.x122;
		this.state.x114 = this.state.x122 ^ this.state.x114;
		this.state.x71 = this.state.x114 ^ this.state.x71;
		this.state.x95 = this.state.x71 ^ this.state.x95;
		this.state.x115 = this.state.x95 ^ this.state.x115;
		// With x115 refreshed, the steps below pair it with x9, x134 and x63 and gate the results
		// by x89 and x112. x100 still holds x9 ^ x134 until its overwrite here.
		this.state.x95 = this.state.x9 & ~this.state.x115;
		this.state.x71 = this.state.x134 & this.state.x95;
		this.state.x114 = this.state.x115 & this.state.x9;
		this.state.x102 = this.state.x134 & this.state.x114;
		this.state.x102 = this.state.x95 ^ this.state.x102;
		this.state.x102 = this.state.x63 | this.state.x102;
		this.state.x95 = this.state.x9 | this.state.x115;
		this.state.x95 = this.state.x134 & ~this.state.x95;
		this.state.x95 = this.state.x95 & this.state.x63;
		this.state.x95 = this.state.x100 ^ this.state.x95;
		this.state.x100 = this.state.x115 & ~this.state.x9;
		this.state.x44 = this.state.x134 & this.state.x100;
		// (x134 & x100) ^ x100 equals x100 & ~x134, with x100 = x115 & ~x9 at this point.
		this.state.x44 = this.state.x100 ^ this.state.x44;
		this.state.x44 = this.state.x44 & this.state.x63;
		this.state.x71 = this.state.x100 ^ this.state.x71;
		this.state.x168 = this.state.x63 | this.state.x71;
		this.state.x71 = this.state.x71 & this.state.x63;
		this.state.x100 = this.state.x9 | this.state.x100;
		this.state.x64 = this.state.x134 & this.state.x100;
		this.state.x64 = this.state.x114 ^ this.state.x64;
		this.state.x71 = this.state.x64 ^ this.state.x71;
		this.state.x100 = this.state.x100 ^ this.state.x134;
		this.state.x100 = this.state.x63 & this.state.x100;
		this.state.x100 = this.state.x142 ^ this.state.x100;
		this.state.x100 = this.state.x89 & ~this.state.x100;
		this.state.x142 = this.state.x115 & ~this.state.x63;
		this.state.x142 = this.state.x148 ^ this.state.x142;
		this.state.x142 = this.state.x89 & ~this.state.x142;
		this.state.x142 = this.state.x71 ^ this.state.x142;
		this.state.x142 = this.state.x142 & ~this.state.x112;
		this.state.x71 = this.state.x115 ^ this.state.x9;
		this.state.x144 = this.state.x71 ^ this.state.x144;
		this.state.x144 = this.state.x89 & this.state.x144;
		this.state.x144 = this.state.x95 ^ this.state.x144;
		this.state.x95 = this.state.x134 & ~this.state.x71;
		this.state.x95 = this.state.x9 ^ this.state.x95;
		// x148 and x95 both take x63 | x95. x95 is then extended with x64, while x148 keeps the
		// value for the x138 sum.
		this.state.x148 = this.state.x63 | this.state.x95;
		this.state.x95 = this.state.x63 | this.state.x95;
		this.state.x64 = this.state.x134 & ~this.state.x71;
		this.state.x64 = this.state.x115 ^ this.state.x64;
		this.state.x95 = this.state.x64 ^ this.state.x95;
		this.state.x95 = this.state.x89 & ~this.state.x95;
		this.state.x95 = this.state.x168 ^ this.state.x95;
		this.state.x95 = this.state.x95 & ~this.state.x112;
		this.state.x168 = this.state.x134 & ~this.state.x71;
		this.state.x168 = this.state.x63 | this.state.x168;
		this.state.x114 = this.state.x134 & ~this.state.x115;
		this.state.x114 = this.state.x71 ^ this.state.x114;
		this.state.x114 = this.state.x114 ^ this.state.x63;
		this.state.x138 = this.state.x115 ^ this.state.x138;
		this.state.x102 = this.state.x138 ^ this.state.x102;
		this.state.x19 = this.state.x102 ^ this.state.x19;
		this.state.x95 = this.state.x19 ^ this.state.x95;
		// x30 is refreshed and narrows x17 at once. Every earlier x38 & x30 term used the incoming
		// x30.
		this.state.x30 = this.state.x95 ^ this.state.x30;
		this.state.x17 = this.state.x17 & ~this.state.x30;
		this.state.x95 = this.state.x89 & this.state.x138;
		this.state.x95 = this.state.x114 ^ this.state.x95;
		this.state.x142 = this.state.x95 ^ this.state.x142;
		// x40 is refreshed and paired with x24 and x32. x94 = (x40 & ~x32) ^ x40 reduces to x40 &
		// x32. With x40 = 1100 and x24 = 1010, x142 = 0110 and x114 = 0100.
		this.state.x40 = this.state.x142 ^ this.state.x40;
		this.state.x142 = this.state.x40 ^ this.state.x24;
		this.state.x95 = this.state.x32 | this.state.x40;
		this.state.x95 = this.state.x142 ^ this.state.x95;
		// x19, x102 and x183 (before its XOR) all take x114 & ~x32, and x175 and x136 both start
		// from x167 & ~x32. Each copy is then combined with a different term.
		this.state.x114 = this.state.x40 & ~this.state.x24;
		this.state.x19 = this.state.x114 & ~this.state.x32;
		this.state.x102 = this.state.x114 & ~this.state.x32;
		this.state.x167 = this.state.x24 | this.state.x114;
		this.state.x175 = this.state.x167 & ~this.state.x32;
		this.state.x136 = this.state.x167 & ~this.state.x32;
		this.state.x136 = this.state.x24 ^ this.state.x136;
		this.state.x60 = this.state.x114 ^ this.state.x60;
		this.state.x183 = this.state.x114 & ~this.state.x32;
		this.state.x183 = this.state.x24 ^ this.state.x183;
		this.state.x97 = this.state.x40 | this.state.x24;
		this.state.x72 = this.state.x97 ^ this.state.x72;
		this.state.x97 = this.state.x40 & ~this.state.x32;
		this.state.x56 = this.state.x24 & ~this.state.x40;
		this.state.x102 = this.state.x56 ^ this.state.x102;
		this.state.x127 = this.state.x24 & ~this.state.x56;
		this.state.x175 = this.state.x127 ^ this.state.x175;
		this.state.x81 = this.state.x32 | this.state.x127;
		this.state.x81 = this.state.x56 ^ this.state.x81;
		this.state.x185 = this.state.x56 & ~this.state.x32;
		this.state.x185 = this.state.x167 ^ this.state.x185;
		this.state.x167 = this.state.x56 ^ this.state.x32;
		this.state.x94 = this.state.x40 & ~this.state.x32;
		this.state.x94 = this.state.x40 ^ this.state.x94;
		this.state.x171 = this.state.x40 & this.state.x24;
		this.state.x171 = this.state.x171 & ~this.state.x32;
		this.state.x171 = this.state.x127 ^ this.state.x171;
		this.state.x148 = this.state.x138 ^ this.state.x148;
		this.state.x148 = this.state.x89 & this.state.x148;
		this.state.x168 = this.state.x138 ^ this.state.x168;
		this.state.x148 = this.state.x168 ^ this.state.x148;
		this.state.x148 = this.state.x148 | this.state.x112;
		this.state.x148 = this.state.x144 ^ this.state.x148;
		// x12 absorbs the x112-gated sum. x148 is then reused for x71 ^ (x134 & x115).
		this.state.x12 = this.state.x148 ^ this.state.x12;
		this.state.x148 = this.state.x134 & this.state.x115;
		this.state.x148 = this.state.x71 ^ this.state.x148;
		this.state.x71 = this.state.x63 & this.state.x148;
		this.state.x71 = this.state.x138 ^ this.state.x71;
		this.state.x100 = this.state.x71 ^ this.state.x100;
		this.state.x148 = this.state.x63 & ~this.state.x148;
		this.state.x148 = this.state.x64 ^ this.state.x148;
		this.state.x148 = this.state.x89 & this.state.x148;
		this.state.x148 = this.state.x44 ^ this.state.x148;
		this.state.x148 = this.state.x112 | this.state.x148;
		this.state.x148 = this.state.x100 ^ this.state.x148;
		// x26 is refreshed and paired with x4, x42 and the x4 and x50 fields from above. x148 =
		// (x26 & x4) ^ x4 reduces to x4 & ~x26, and x100 = x4 ^ (x26 & x180), with x180 = x50 &
		// ~x4. With x4 = 1100, x50 = 1010 and x26 = 0110: x148 = 1000 before the x42 mask, and
		// x100 = 1110.
		this.state.x26 = this.state.x148 ^ this.state.x26;
		this.state.x148 = this.state.x26 & this.state.x4;
		this.state.x148 = this.state.x4 ^ this.state.x148;
		this.state.x148 = this.state.x42 & ~this.state.x148;
		this.state.x100 = this.state.x26 & this.state.x180;
		this.state.x100 = this.state.x4 ^ this.state.x100;
		this.state.x44 = this.state.x42 & ~this.state.x100;
		this.state.x100 = this.state.x42 & ~this.state.x100;
		this.state.x64 = this.state.x4 ^ this.state.x26;
		this.state.x64 = this.state.x42 & ~this.state.x64;
		this.state.x71 = this.state.x26 & this.state.x139;
		// (x26 & x139) ^ x139 equals x139 & ~x26, which is the x4 ^ x50 bits where x26 is 0.
		this.state.x71 = this.state.x139 ^ this.state.x71;
		this.state.x138 = this.state.x42 & ~this.state.x26;
		this.state.x144 = this.state.x26 & this.state.x4;
		this.state.x144 = this.state.x186 ^ this.state.x144;
		this.state.x144 = this.state.x42 & ~this.state.x144;
		this.state.x168 = this.state.x26 & ~this.state.x180;
		this.state.x168 = this.state.x181 ^ this.state.x168;
		this.state.x138 = this.state.x168 ^ this.state.x138;
		this.state.x148 = this.state.x168 ^ this.state.x148;
		this.state.x148 = this.state.x148 & ~this.state.x124;
		this.state.x168 = this.state.x26 & ~this.state.x4;
		this.state.x168 = this.state.x181 ^ this.state.x168;
		this.state.x168 = this.state.x42 & this.state.x168;
		this.state.x127 = this.state.x26 & this.state.x181;
		// x127 = x181 & ~x26 by the same identity, with x181 = x4 & ~x50.
		this.state.x127 = this.state.x181 ^ this.state.x127;
		this.state.x174 = this.state.x26 & ~this.state.x181;
		this.state.x174 = this.state.x50 ^ this.state.x174;
		this.state.x64 = this.state.x174 ^ this.state.x64;
		this.state.x64 = this.state.x64 & ~this.state.x124;
		// x68 still holds x4 | x50. The two clearing steps keep only the x26 bits outside both x4
		// | x50 and x42, before the x124 OR.
		this.state.x68 = this.state.x26 & ~this.state.x68;
		this.state.x68 = this.state.x68 & ~this.state.x42;
		this.state.x68 = this.state.x124 | this.state.x68;
		this.state.x68 = this.state.x138 ^ this.state.x68;
		// x138 is reused because its earlier sum already went into x68. It now holds x42 & ~(x186
		// ^ (x26 & x50)).
		this.state.x138 = this.state.x26 & this.state.x50;
		this.state.x138 = this.state.x186 ^ this.state.x138;
		this.state.x138 = this.state.x42 & ~this.state.x138;
		this.state.x174 = this.state.x26 & this.state.x4;
		this.state.x174 = this.state.x42 & ~this.state.x174;
		this.state.x174 = this.state.x71 ^ this.state.x174;
		this.state.x174 = this.state.x174 & ~this.state.x124;
		this.state.x177 = this.state.x26 & ~this.state.x181;
		this.state.x177 = this.state.x4 ^ this.state.x177;
		// The last steps fold the x26-based term into x1, then fold x1 into x74. At this point x74
		// holds x124 | (x50 ^ (x42 & ~x186)), set from the refreshed x42.
		this.state.x1 = this.state.x177 ^ this.state.x1;
		this.state.x74 = this.state.x1 ^ this.state.x74;
	}
}
